/*
 * Trip cities listener that ignores every response, whether success or failure.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.TripCitiesQueryListener;

public final class NoOpTripCitiesQueryListener implements TripCitiesQueryListener {

    @Override
    public final void onResponse(final boolean succeed) {
    }
}

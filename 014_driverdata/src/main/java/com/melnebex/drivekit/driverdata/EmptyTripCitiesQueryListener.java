/*
 * A TripCitiesQueryListener that does nothing with the success flag it receives.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.TripCitiesQueryListener;

public final class EmptyTripCitiesQueryListener implements TripCitiesQueryListener {
    @Override
    public void onResponse(boolean success) {}
}

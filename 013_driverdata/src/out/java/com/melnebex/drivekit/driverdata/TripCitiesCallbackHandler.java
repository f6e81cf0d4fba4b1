/*
 * Forwards the result of a trip cities update to the caller's listener after unregistering the
 * network listener that was kept under a tag derived from the request tag.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.driverdata.trip.TripCitiesListener;
import com.melnebex.drivekit.driverdata.trip.TripCitiesQueryListener;

public final class TripCitiesCallbackHandler implements TripCitiesListener {

    public final String requestTag;
    public final TripCitiesQueryListener listener;

    public TripCitiesCallbackHandler(String requestTag, TripCitiesQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public void onCitiesUpdated(boolean success) {
        // Unregistered before the result is forwarded, so a repeated update cannot reach this
        // handler again.
        NetworkingTaskManager.INSTANCE.unregisterRequestListener(
            DriverDataRequestKeys.getTripCitiesRequestTag(requestTag)
        );
        // The success flag is passed on unchanged; no data comes with it.
        listener.onResponse(success);
    }
}

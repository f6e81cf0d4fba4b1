/*
 * Relays a trip-cities update result for one trip. It unregisters the networking listener keyed by
 * that trip id, then forwards the updated flag unchanged to the query listener.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.driverdata.trip.TripCitiesListener;
import com.melnebex.drivekit.driverdata.trip.TripCitiesQueryListener;

public final class TripCitiesCallback implements TripCitiesListener {
    public final String tripId;
    public final TripCitiesQueryListener listener;
    public TripCitiesCallback(String tripId, TripCitiesQueryListener tripCitiesQueryListener) {
        this.tripId = tripId;
        this.listener = tripCitiesQueryListener;
    }

    @Override
    public final void onCitiesUpdated(boolean updated) {
        // Unregistering happens before forwarding, whether or not the update succeeded.
        NetworkingTaskManager.INSTANCE.unregisterRequestListener(DriverDataEndpoints.sendTripCitiesRequestId(this.tripId));
        this.listener.onResponse(updated);
    }
}

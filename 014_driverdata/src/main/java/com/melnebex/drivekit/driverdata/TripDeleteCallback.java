/*
 * Completes a trip-delete request. It unregisters the networking listener keyed by the trip id and
 * removes the trip from the local database only when the result reports success. It then passes
 * the same flag to the listener.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.dbtripaccess.DbTripAccess;
import com.melnebex.drivekit.driverdata.trip.TripDeleteQueryListener;

public final class TripDeleteCallback {
    public final String tripId;
    public final TripDeleteQueryListener deleteListener;

    public TripDeleteCallback(String tripId, TripDeleteQueryListener deleteListener) {
        this.tripId = tripId;
        this.deleteListener = deleteListener;
    }

    public final void onDeleteResult(boolean success) {
        NetworkingTaskManager.INSTANCE.unregisterRequestListener(DriverDataEndpoints.deleteTripRequestId(this.tripId));
        // On failure the local row is kept, so the listener's false answer matches a trip that is
        // still stored.
        if (success) {
            DbTripAccess.INSTANCE.delete(this.tripId);
        }
        TripDeleteQueryListener tripDeleteQueryListener = this.deleteListener;
        tripDeleteQueryListener.onResponse(success);
    }
}

/*
 * Completes a request for a list of trips when the sync ends. It detaches itself from the shared
 * sync request listener and then runs the stored query, so the caller gets the local trips whether
 * the sync succeeded or failed.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.ExecutableQuery;
import com.melnebex.drivekit.databaseutils.entity.TripKt;
import com.melnebex.drivekit.driverdata.trip.TripsQueryListener;
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus;

public final class TripsSyncCallback implements ResultCallback {

    public final TripsQueryListener listener;
    public final ExecutableQuery query;

    public TripsSyncCallback(ExecutableQuery query, TripsQueryListener listener) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public void onResult(boolean success) {
        // Cleared first, so no later sync result reaches this callback.
        DriveKitDriverData.INSTANCE.getTripSyncRequestListener$DriverData_release().setListener(null);
        if (success) {
            listener.onResponse(TripsSyncStatus.NO_ERROR, TripKt.toTrips(query.executeTrips()));
        } else {
            // Failure still delivers the trips read from the database, with a status saying only
            // cached data is available.
            listener.onResponse(TripsSyncStatus.FAILED_TO_SYNC_TRIPS_CACHE_ONLY, TripKt.toTrips(query.executeTrips()));
        }
    }
}

/*
 * Completes a request for a single trip once the sync finishes. It detaches itself from the shared
 * sync request listener and then reads the trip from the local database whatever the outcome, so
 * the caller always gets whatever is stored.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.ExecutableQueryOne;
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations;
import com.melnebex.drivekit.driverdata.trip.TripQueryListener;
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus;

public final class TripSyncOneCallback implements ResultCallback {

    public final TripQueryListener listener;
    public final ExecutableQueryOne query;

    public TripSyncOneCallback(ExecutableQueryOne query, TripQueryListener listener) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public void onResult(boolean success) {
        // Cleared before anything else, so a later sync result cannot reach this callback a second
        // time.
        DriveKitDriverData.INSTANCE.getTripSyncRequestListener$DriverData_release().setListener(null);
        if (success) {
            TripWithRelations relations = query.executeOneTrip();
            // Converts the stored row to a Trip; passes null when the query finds no trip.
            listener.onResponse(TripsSyncStatus.NO_ERROR, relations != null ? relations.toTrip() : null);
        } else {
            TripWithRelations relations = query.executeOneTrip();
            // On failure the stored copy is still returned, flagged as cache-only.
            listener.onResponse(TripsSyncStatus.FAILED_TO_SYNC_TRIPS_CACHE_ONLY, relations != null ? relations.toTrip() : null);
        }
    }
}

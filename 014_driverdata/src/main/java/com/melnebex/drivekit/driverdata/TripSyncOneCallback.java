/*
 * Single-trip counterpart of the multi-trip sync result. It clears the shared trip-sync listener's
 * callback, runs a one-trip query and converts any row found with toTrip. Both outcomes read the
 * local database: success reports NO_ERROR and failure reports a cache-only status.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.ExecutableQueryOne;
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations;
import com.melnebex.drivekit.driverdata.trip.TripQueryListener;
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus;

public final class TripSyncOneCallback implements ResultCallback {
    public final TripQueryListener listener;
    public final ExecutableQueryOne query;
    public TripSyncOneCallback(ExecutableQueryOne executableQueryOne, TripQueryListener tripQueryListener) {
        this.listener = tripQueryListener;
        this.query = executableQueryOne;
    }

    @Override
    public final void onResult(boolean success) {
        DriveKitDriverData.tripSyncRequestListener.setCallback(null);
        if (success) {
            TripWithRelations relations = query.executeOneTrip();
            // A missing row gives the listener a null trip, not a different status.
            this.listener.onResponse(TripsSyncStatus.NO_ERROR, relations == null ? null : relations.toTrip());
        } else {
            TripWithRelations relations = query.executeOneTrip();
            this.listener.onResponse(TripsSyncStatus.FAILED_TO_SYNC_TRIPS_CACHE_ONLY, relations == null ? null : relations.toTrip());
        }
    }
}

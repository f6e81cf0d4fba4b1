/*
 * Handles the result of a multi-trip sync. It clears the pending callback on the shared trip-sync
 * listener, runs the stored query and converts the rows to trips with TripKt.toTrips. The query
 * runs on both outcomes, and only the status differs: NO_ERROR or cache-only.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.ExecutableQuery;
import com.melnebex.drivekit.databaseutils.entity.TripKt;
import com.melnebex.drivekit.driverdata.trip.TripsQueryListener;
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus;

public final class TripSyncCallback implements ResultCallback {
    public final TripsQueryListener listener;
    public final ExecutableQuery query;

    public TripSyncCallback(ExecutableQuery executableQuery, TripsQueryListener tripsQueryListener) {
        this.listener = tripsQueryListener;
        this.query = executableQuery;
    }

    @Override
    public final void onResult(boolean success) {
        // This is the same trip-sync listener that the single-trip callback clears.
        DriveKitDriverData.tripSyncRequestListener.setCallback(null);
        if (success) {
            listener.onResponse(TripsSyncStatus.NO_ERROR, TripKt.toTrips(query.executeTrips()));
        } else {
            listener.onResponse(TripsSyncStatus.FAILED_TO_SYNC_TRIPS_CACHE_ONLY, TripKt.toTrips(query.executeTrips()));
        }
    }
}

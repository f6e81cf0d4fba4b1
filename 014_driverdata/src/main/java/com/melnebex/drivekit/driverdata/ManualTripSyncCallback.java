/*
 * Pairs a local query with a listener for a manual-trip sync. When the sync finishes, it clears
 * the pending callback on the shared manual-trip sync listener, runs the query and answers the
 * listener with a status and the query result. The query runs on both outcomes, so the listener
 * receives cached data either way. Only the status says whether the sync itself worked.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.ExecutableQuery;
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncListener;
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncQueryListener;
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsSyncStatus;

public final class ManualTripSyncCallback {
    public final ManualTripSyncQueryListener listener;
    public final ExecutableQuery query;
    public ManualTripSyncCallback(ExecutableQuery executableQuery, ManualTripSyncQueryListener manualTripSyncQueryListener) {
        this.listener = manualTripSyncQueryListener;
        this.query = executableQuery;
    }

    public final void onSyncResult(boolean success) {
        // Clear the pending callback before answering
        ManualTripSyncListener syncListener = DriveKitDriverData.manualTripSyncRequestListener;
        syncListener.setCallback(null);
        if (success) {
            // execute() runs when the result arrives, not at construction, so the listener sees
            // the cache as it stands after the sync attempt.
            this.listener.onResponse(ManualTripsSyncStatus.SUCCESS, this.query.execute());
        } else {
            this.listener.onResponse(ManualTripsSyncStatus.FAILED_TO_SYNC_MANUAL_TRIPS_CACHE_ONLY, this.query.execute());
        }
    }
}

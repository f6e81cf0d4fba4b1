/*
 * Wraps one TripSyncTask in a final field so it can be passed around and stored.
 */
package com.melnebex.drivekit.driverdata;

public final class TripSyncTaskHolder {
    public final TripSyncTask syncTask;

    public TripSyncTaskHolder(TripSyncTask syncTask) {
        this.syncTask = syncTask;
    }
}

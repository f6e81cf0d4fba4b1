/*
 * Pairs a prepared database query with the listener for a manual trip sync, so the query can run
 * and its result can be delivered together later.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.ExecutableQuery;
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncQueryListener;

public final class ManualTripSyncHolder {

    public final ManualTripSyncQueryListener listener;
    public final ExecutableQuery query;

    public ManualTripSyncHolder(ExecutableQuery query, ManualTripSyncQueryListener listener) {
        this.listener = listener;
        this.query = query;
    }
}

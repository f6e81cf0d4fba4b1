/*
 * Completes a safety-events request for one trip. On a non-null result it answers the listener
 * with the status given at construction. It then marks the stored DBTrip as having synced safety
 * events and writes that trip back. On null it reads the trip from the local database instead and
 * reports a safety-events failure, passing null when no stored trip exists.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.databaseutils.entity.DBTrip;
import com.melnebex.drivekit.databaseutils.entity.Trip;
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations;
import com.melnebex.drivekit.dbtripaccess.DbTripAccess;
import com.melnebex.drivekit.driverdata.trip.TripQueryListener;
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus;

public final class SafetyEventsCallback {
    public final String tripId;
    public final TripQueryListener listener;
    public final TripsSyncStatus status;
    public final DBTrip trip;

    public SafetyEventsCallback(String tripId, TripQueryListener tripQueryListener, TripsSyncStatus tripsSyncStatus, DBTrip trip) {
        this.tripId = tripId;
        this.listener = tripQueryListener;
        this.status = tripsSyncStatus;
        this.trip = trip;
    }

    public final void onSafetyEventsResult(Trip trip) {
        // The request listener is dropped first, whichever branch follows.
        NetworkingTaskManager.INSTANCE.unregisterRequestListener(DriverDataEndpoints.safetyEventsRequestId(this.tripId));
        if (trip != null) {
            // The listener is answered before the flag is set and saved, so it runs before the
            // database update.
            this.listener.onResponse(this.status, trip);
            this.trip.setSafetyEventsSynced(true);
            DbTripAccess.INSTANCE.updateTrip(this.trip);
            return;
        }
        // Fall back to the locally stored trip
        TripWithRelations relations = DbTripAccess.INSTANCE.findTrip(this.tripId).executeOneTrip();
        this.listener.onResponse(TripsSyncStatus.FAILED_TO_SYNC_SAFETY_EVENTS, relations != null ? relations.toTrip() : null);
    }
}

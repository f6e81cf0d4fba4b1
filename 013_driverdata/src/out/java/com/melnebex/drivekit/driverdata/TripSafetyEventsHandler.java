/*
 * Completes a trip request after the trip's safety events have been fetched. It keeps the request
 * tag, the caller's listener, the status to report and the stored trip row. When a response
 * arrives, it unregisters its network listener, reports the result, and on success marks the
 * stored row as synced.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.databaseutils.entity.DBTrip;
import com.melnebex.drivekit.databaseutils.entity.Trip;
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations;
import com.melnebex.drivekit.dbtripaccess.DbTripAccess;
import com.melnebex.drivekit.driverdata.trip.TripQueryListener;
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus;

public final class TripSafetyEventsHandler {

    public final String requestTag;
    public final TripQueryListener listener;
    /**
     * Status passed on to the listener when the safety events arrive; a failure always uses its
     * own status instead.
     */
    public final TripsSyncStatus status;
    /**
     * Database row that is marked and saved once its safety events are synced; the method
     * parameter of the same name shadows it.
     */
    public final DBTrip trip;

    public TripSafetyEventsHandler(String requestTag, TripQueryListener listener, TripsSyncStatus status, DBTrip trip) {
        this.requestTag = requestTag;
        this.listener = listener;
        this.status = status;
        this.trip = trip;
    }

    public void handleSafetyEventsResponse(Trip trip) {
        // Unregistered first, under the tag derived from requestTag, so the network layer stops
        // calling this handler.
        NetworkingTaskManager.INSTANCE.unregisterRequestListener(
            DriverDataRequestKeys.getSafetyEventsRequestTag(requestTag)
        );
        if (trip != null) {
            // The listener receives the trip before the row is updated, so an error in the update
            // happens only after the caller has its answer.
            listener.onResponse(status, trip);
            this.trip.setSafetyEventsSynced(true);
            DbTripAccess.INSTANCE.updateTrip(this.trip);
        } else {
            // requestTag doubles as the lookup key for the stored trip; the result is null when no
            // such trip exists.
            TripWithRelations relations = DbTripAccess.INSTANCE.findTrip(requestTag).executeOneTrip();
            listener.onResponse(TripsSyncStatus.FAILED_TO_SYNC_SAFETY_EVENTS,
                relations != null ? relations.toTrip() : null);
        }
    }
}

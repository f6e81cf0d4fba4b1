/*
 * Saves the safety events fetched for one itinerary and reports the updated trip. The local trip
 * is looked up by itinId, and if none exists, nothing is saved and the callback gets null.
 * Otherwise each event becomes an entity tagged with itinId, and the batch is saved and attached
 * to the trip, which is converted and returned.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.databaseutils.entity.SafetyEvent as DbSafetyEvent
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData

internal suspend fun saveSafetyEvents(listener: SafetyEventsResponseListener, safetyEvents: List<SafetyEvent>) {
    val dbSafetyEvents = DriveKitDriverData.tripsQuery()
        .whereEqualTo("itinId", listener.itinId)
        .queryOne()
        .executeOneTripKtx()

    dbSafetyEvents?.let {
        val safetyEventsEntities = arrayListOf<DbSafetyEvent>()
        for (safetyEvent in safetyEvents) {
            // Arguments are positional, so their order must match the entity constructor's
            // parameters.
            val safetyEventEntity = DbSafetyEvent(
                listener.itinId,
                safetyEvent.velocity,
                safetyEvent.value,
                safetyEvent.type,
                safetyEvent.time,
                safetyEvent.longitude,
                safetyEvent.level,
                safetyEvent.latitude,
                safetyEvent.heading,
                safetyEvent.elevation,
                safetyEvent.distance
            )
            safetyEventsEntities.add(safetyEventEntity)
        }

        DbTripAccess.saveSafetyEventsKtx(safetyEventsEntities)

        it.safetyEvents = safetyEventsEntities

        listener.listener.onSafetyEventsResult(dbSafetyEvents.toTrip())
    } ?: listener.listener.onSafetyEventsResult(null)
}

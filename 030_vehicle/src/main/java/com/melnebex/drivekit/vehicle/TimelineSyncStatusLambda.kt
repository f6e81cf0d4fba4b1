/*
 * Adapts a vehicle operation callback into a timeline sync callback. Each VehicleOperationStatus
 * maps to a DKTimelineSyncStatus, and the list to pass on is chosen with it. The vehicleId and
 * periods are used only to reload cached timelines when syncing failed.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.dbvehicleaccess.DKRawVehicleTimeline
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.timeline.api.DKTimelineSyncStatus

internal class TimelineSyncStatusLambda(private val vehicleId: String,
                                        private val periods: List<DKPeriod>,
                                        private val callback: (DKTimelineSyncStatus,
                                                               List<DKRawVehicleTimeline>?) -> Unit):
    (VehicleOperationStatus, List<DKRawVehicleTimeline>?) -> Unit {
    override fun invoke(status: VehicleOperationStatus,
                        raw: List<DKRawVehicleTimeline>?) {
        // On a cache-only result, the timelines are read back from the local database
        val (timelineStatus, updatedRaw) = when (status) {
            // On success, only the requested periods of raw are passed on; a null raw stays null.
            VehicleOperationStatus.SUCCESS ->
                Pair(DKTimelineSyncStatus.SUCCESS, raw?.filter { it.period in periods })
            VehicleOperationStatus.FAILED ->
                Pair(DKTimelineSyncStatus.FAILED_TO_SYNC_TIMELINE_CACHE_ONLY,
                        DbVehicleAccess.getRawTimelines(vehicleId, periods))
            // The not-found statuses always send null, whatever raw held.
            VehicleOperationStatus.TIMELINE_NOT_FOUND ->
                Pair(DKTimelineSyncStatus.TIMELINE_NOT_FOUND, null)
            VehicleOperationStatus.VEHICLE_NOT_FOUND ->
                Pair(DKTimelineSyncStatus.VEHICLE_NOT_FOUND, null)
        }
        // The wrapped callback runs exactly once per invoke.
        callback(timelineStatus, updatedRaw)
    }
}

/*
 * Stores, finds and deletes vehicles, odometers and odometer histories in the DriveKit database,
 * and keeps each vehicle's timeline per period as a serialized shared-preference entry. Saving or
 * deleting vehicles notifies every registered listener unless the caller passes false. Deleting a
 * vehicle also removes its odometer, its histories and its timelines. Listeners live in a map
 * inside this singleton, shared by all callers.
 */
package com.melnebex.drivekit.dbvehicleaccess

import androidx.annotation.Keep

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.databaseutils.ExecutableQuery
import com.melnebex.drivekit.databaseutils.ExecutableQueryOne
import com.melnebex.drivekit.databaseutils.Query
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory

/**
 * Keeps the object from being stripped or renamed by code shrinking.
 */
@Keep
object DbVehicleAccess {

    /* Queries */

    fun vehiclesQuery(): WhereReference<Vehicle> = DriveKit.driveKitDatabase.vehicleQuery()

    fun odometerQuery(): WhereReference<VehicleOdometer> = DriveKit.driveKitDatabase.vehicleOdometerQuery()

    fun odometerHistoriesQuery(): WhereReference<VehicleOdometerHistory> =
        DriveKit.driveKitDatabase.vehicleOdometerHistoriesQuery()

    /* Save */

    fun saveVehicle(vehicle: Vehicle, callUpdateListener: Boolean = true) {
        // Listeners run only after the insert, so they see the saved vehicle; passing false skips
        // notifying them.
        DriveKit.driveKitDatabase.insert(vehicle)
        if (callUpdateListener) updateVehiclesConfig()
    }

    fun saveVehicles(vehicles: List<Vehicle>, callUpdateListener: Boolean = true) {
        DriveKit.driveKitDatabase.insert(vehicles)
        if (callUpdateListener) updateVehiclesConfig()
    }

    fun saveOdometer(odometer: VehicleOdometer) {
        DriveKit.driveKitDatabase.insert(odometer)
    }

    fun saveOdometerHistories(histories: List<VehicleOdometerHistory>) {
        DriveKit.driveKitDatabase.insert(histories)
    }

    fun saveOdometerHistory(history: VehicleOdometerHistory) {
        DriveKit.driveKitDatabase.insert(history)
    }

    /* Find */

    fun findVehicles(): ExecutableQuery<Vehicle> = vehiclesQuery().noFilter().query()

    fun findVehiclesOrderByNameAsc(): ExecutableQuery<Vehicle> =
        vehiclesQuery().noFilter().orderBy("name", Query.Direction.ASCENDING).query()

    fun findVehiclesByDetectionMode(detectionMode: DetectionMode): ExecutableQuery<Vehicle> =
        vehiclesQuery().whereEqualTo("detectionMode", detectionMode.value).query()

    /**
     * Builds the same query as vehiclesQuery() and expects at most one match per vehicle id.
     */
    fun findVehicle(vehicleId: String): ExecutableQueryOne<Vehicle> =
        DriveKit.driveKitDatabase.vehicleQuery().whereEqualTo("vehicleId", vehicleId).queryOne()

    fun findVehicleOdometer(vehicleId: String): ExecutableQueryOne<VehicleOdometer> =
        DriveKit.driveKitDatabase.vehicleOdometerQuery().whereEqualTo("vehicleId", vehicleId).queryOne()

    fun findVehicleOdometerHistories(vehicleId: String): ExecutableQuery<VehicleOdometerHistory> =
        DriveKit.driveKitDatabase.vehicleOdometerHistoriesQuery().whereEqualTo("vehicleId", vehicleId).query()

    /* Delete */

    fun deleteVehicle(vehicle: Vehicle, callUpdateListener: Boolean = true) {
        // The vehicle id is still read after the row is deleted, to remove its odometer, histories
        // and timelines.
        DriveKit.driveKitDatabase.delete(vehicle)
        deleteVehicleOdometer(vehicle.vehicleId)
        deleteVehicleOdometerHistories(vehicle.vehicleId)
        deleteTimeline(vehicle.vehicleId)
        // Listeners are told last, once the vehicle and all its data are gone.
        if (callUpdateListener) updateVehiclesConfig()
    }

    fun deleteVehicleOdometer(vehicleId: String) {
        // With no odometer stored for this id, executeOne gives null and nothing is deleted.
        findVehicleOdometer(vehicleId).executeOne()?.let {
            DriveKit.driveKitDatabase.delete(it)
        }
    }

    fun deleteVehicleOdometerHistories(vehicleId: String) {
        findVehicleOdometerHistories(vehicleId).execute().let {
            DriveKit.driveKitDatabase.delete(it)
        }
    }

    /* Reset */

    fun reset() {
        // Timelines must go first: deleteTimelines finds vehicle ids by listing stored vehicles,
        // which would return none after deleteAllVehicles and leave their preference entries
        // behind. Reset does not notify listeners.
        deleteTimelines()
        DriveKit.driveKitDatabase.deleteAllVehicles()
    }

    private fun deleteTimelines() {
        findVehicles().execute().forEach {
            deleteTimeline(it.vehicleId)
        }
    }

    /* Timeline */

    fun deleteTimeline(vehicleId: String) {
        // Every period is checked, because a timeline may have been saved for any subset of
        // periods.
        DKPeriod.values().forEach {
            val key = DbVehicleAccessConstants.getTimelineKey(it, vehicleId)
            if (DriveKitSharedPreferencesUtils.contains(key)) {
                DriveKitSharedPreferencesUtils.remove(key)
            }
        }
    }

    fun getRawTimelines(vehicleId: String, periods: List<DKPeriod>): List<DKRawVehicleTimeline>? {
        val list = mutableListOf<DKRawVehicleTimeline>()
        periods.forEach {
            val key = DbVehicleAccessConstants.getTimelineKey(it, vehicleId)
            if (DriveKitSharedPreferencesUtils.contains(key)) {
                // Entries whose deserialization yields null are skipped.
                DriveKitSharedPreferencesUtils.getSerializable(key, DKRawVehicleTimeline::class.java)?.let { timeline ->
                    list.add(timeline)
                }
            }
        }
        // With periods [A, B] and only B stored, one timeline is returned; with neither stored,
        // null rather than an empty list.
        return if (list.isEmpty()) null else list
    }

    fun saveRawTimeline(period: DKPeriod, vehicleId: String, timeline: DKRawVehicleTimeline) {
        DriveKitSharedPreferencesUtils.setSerializable(
            DbVehicleAccessConstants.getTimelineKey(period, vehicleId), timeline
        )
    }

    /* Observer */

    private val vehicleUpdateListeners: MutableMap<String, VehicleUpdateListener> = mutableMapOf()

    /**
     * Registering again with the same identifier replaces the earlier listener.
     */
    fun registerListener(identifier: String, listener: VehicleUpdateListener) {
        vehicleUpdateListeners[identifier] = listener
    }

    fun updateVehiclesConfig() {
        // Listeners are called one by one on the caller's thread, in registration order.
        vehicleUpdateListeners.values.forEach {
            it.onVehicleUpdated()
        }
    }

    /* Interface */

    interface VehicleUpdateListener {
        /**
         * Takes no arguments, so a listener must query again to learn what changed.
         */
        fun onVehicleUpdated()
    }
}

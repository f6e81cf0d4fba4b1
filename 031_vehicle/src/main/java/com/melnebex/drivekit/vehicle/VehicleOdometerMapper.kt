/*
 * Converts odometer data from network responses into database entities tagged with a vehicle id.
 * One function builds a single VehicleOdometer. The other maps a list of history responses one to
 * one, in order, into VehicleOdometerHistory entities.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerHistoryResponse
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse

internal object VehicleOdometerMapper {

fun toOdometer(odometerResponse: VehicleOdometerResponse?, vehicleId: String): VehicleOdometer {
    return VehicleOdometer().apply {
        this.vehicleId = vehicleId
        // A null response still yields an entity that carries only the vehicle id, with every
        // other field left at the entity's defaults.
        odometerResponse?.let { response ->
            analyzedDistance = response.analyzedDistance
            distance = response.distance
            estimatedYearDistance = response.estimatedYearDistance
            estimatedYearNbTrip = response.estimatedYearNbTrip
            offsetDistance = response.offsetDistance
            realDistance = response.realDistance
            yearAnalyzedDistance = response.yearAnalyzedDistance
            updateDate = response.updateDate
        }
    }
}

/**
 * An empty input list returns an empty list. Each element produces exactly one entity.
 */
fun toOdometerHistories(historiesResponse: List<VehicleOdometerHistoryResponse>, vehicleId: String): ArrayList<VehicleOdometerHistory> {
    val histories = arrayListOf<VehicleOdometerHistory>()
    historiesResponse.forEach {
        // Each history is keyed by the given vehicle id plus the response's history id. The
        // estimated-year fields exist only on the odometer and are not copied here.
        val history = VehicleOdometerHistory(vehicleId, it.historyId)
        history.apply {
            analyzedDistance = it.analyzedDistance
            distance = it.distance
            offsetDistance = it.offsetDistance
            realDistance = it.realDistance
            updateDate = it.updateDate
            yearAnalyzedDistance = it.yearAnalyzedDistance
        }
        histories.add(history)
    }
    return histories
}
}

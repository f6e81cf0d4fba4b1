/*
 * Maps odometer server responses into database entities, each tagged with the given vehicle id.
 * One function builds a single odometer from a response that may be null. The other builds one
 * history entity for each history response.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerHistoryResponse
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse

/**
 * A null response still yields an odometer with only the vehicle id set, and every other field
 * keeps the entity's default.
 */
internal fun VehicleOdometerResponse?.toOdometer(vehicleId: String): VehicleOdometer {
    return VehicleOdometer().also { odometer ->
        odometer.vehicleId = vehicleId
        this?.let {
            odometer.analyzedDistance = it.analyzedDistance
            odometer.distance = it.distance
            odometer.estimatedYearDistance = it.estimatedYearDistance
            odometer.estimatedYearNbTrip = it.estimatedYearNbTrip
            odometer.offsetDistance = it.offsetDistance
            odometer.realDistance = it.realDistance
            odometer.yearAnalyzedDistance = it.yearAnalyzedDistance
            odometer.updateDate = it.updateDate
        }
    }
}

/**
 * Keeps the input order, and an empty input list gives an empty ArrayList.
 */
internal fun List<VehicleOdometerHistoryResponse>.toOdometerHistories(vehicleId: String): ArrayList<VehicleOdometerHistory> =
    ArrayList(
        map {
            // The vehicle id and historyId go through the constructor and the other fields are
            // copied one by one. The estimated-year fields are not copied here.
            VehicleOdometerHistory(vehicleId, it.historyId).also { history ->
                history.analyzedDistance = it.analyzedDistance
                history.distance = it.distance
                history.offsetDistance = it.offsetDistance
                history.realDistance = it.realDistance
                history.updateDate = it.updateDate
                history.yearAnalyzedDistance = it.yearAnalyzedDistance
            }
        }
    )

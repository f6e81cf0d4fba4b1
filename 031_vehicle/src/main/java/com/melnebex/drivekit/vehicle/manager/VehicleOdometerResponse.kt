/*
 * Mutable, serializable data class holding vehicle odometer distances, yearly estimates, an
 * optional update date and a history list; every property has a default, so an empty instance has
 * zero figures, a null date and no history.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable
import java.util.Date

data class VehicleOdometerResponse(
    var analyzedDistance: Double = 0.0,
    var distance: Double = 0.0,
    var estimatedYearDistance: Double = 0.0,
    var estimatedYearNbTrip: Int = 0,
    var offsetDistance: Double = 0.0,
    var realDistance: Double = 0.0,
    var yearAnalyzedDistance: Double = 0.0,
    var updateDate: Date? = null,
    var histories: List<VehicleOdometerHistoryResponse> = listOf()
): Serializable

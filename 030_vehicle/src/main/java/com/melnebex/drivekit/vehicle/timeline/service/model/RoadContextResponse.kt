/*
 * Uses the same column-wise layout as AllContextResponse, with one list per DKContextItem field,
 * but tags the lists with the RoadContext they belong to; dates stay strings here, unlike
 * DKContextItem's Date.
 */
package com.melnebex.drivekit.vehicle.timeline.service.model

import com.melnebex.drivekit.databaseutils.entity.RoadContext

internal data class RoadContextResponse(
    val roadContext: RoadContext,
    val date: List<String>,
    val numberTrip: List<Int>,
    val distance: List<Double>,
    val duration: List<Int>,
    // gasoline
    val fuelVolume: List<Double>,
    val fuelConsumption: List<Double>,
    val co2: List<Double>,
    val co2Opti: List<Double>,
    // electric
    val energyKWh: List<Double>,
    val energyKWhOpti: List<Double>,
    val energyConsumption: List<Double>,
    val energyConsumptionOpti: List<Double>
)

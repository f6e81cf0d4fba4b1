/*
 * Holds all-roads timeline data column-wise: one list per DKContextItem field, with dates kept as
 * strings rather than as Date values.
 */
package com.melnebex.drivekit.vehicle.timeline.service.model

internal data class AllContextResponse(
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

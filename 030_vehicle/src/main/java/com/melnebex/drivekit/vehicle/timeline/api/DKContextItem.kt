/*
 * One dated timeline entry: trip count, distance, duration, plus gasoline fuel and CO2 figures and
 * electric energy figures, several paired with an optimal value.
 */
package com.melnebex.drivekit.vehicle.timeline.api

import java.util.Date

class DKContextItem(
    val date: Date,
    val numberTrip: Int,
    val distance: Double,
    val duration: Int,
    // gasoline
    val fuelVolume: Double,
    val fuelConsumption: Double,
    val co2: Double,
    val co2Opti: Double,
    // electric
    val energyKWh: Double,
    val energyKWhOpti: Double,
    val energyConsumption: Double,
    val energyConsumptionOpti: Double
)

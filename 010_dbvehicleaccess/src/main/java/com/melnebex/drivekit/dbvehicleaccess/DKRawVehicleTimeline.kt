package com.melnebex.drivekit.dbvehicleaccess

import androidx.annotation.Keep
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import java.io.Serializable

/**
 * Raw Vehicle data timeline.
 * @property period: DKPeriod.
 * @property allContext: Raw Vehicle timeline item based on all road context.
 * @property roadContexts: List of Raw Vehicle Item timeline based on one road context.
 */
@Keep
data class DKRawVehicleTimeline(
    val period: DKPeriod,
    val allContext: DKRawAllContextItem,
    val roadContexts: List<DKRawRoadContextItem>
): Serializable {
    /**
     * Raw Vehicle Timeline Item based on One Road Context.
     * @property date: Dates of the timeline items.
     * @property numberTrip: Number of trips
     * @property duration: total duration
     * @property distance: total distance
     * @property fuelVolume: Fuel volume consumed in liters
     * @property fuelConsumption: Fuel consumption total (liters / 100 km)
     * @property co2: CO2 total emission (geq)
     * @property co2Opti: optimal CO2 total emission (geq), without brake, acceleration and speeding
     * @property energyKWh: energy kWh consumed total (kWh)
     * @property energyKWhOpti: optimal Energy kWh consumed total (kWh), without brake, acceleration and speeding
     * @property energyConsumption: energy consumption (kWh / 100 km)
     * @property energyConsumptionOpti: optimal energy consumption (kWh / 100 km), without brake, acceleration and speeding
     */
    @Keep
    data class DKRawRoadContextItem(
        val roadContext: RoadContext,
        val date: List<String>,
        val numberTrip: List<Int>,
        val distance: List<Double>,
        val duration: List<Int>,
        val fuelVolume: List<Double>,
        val fuelConsumption: List<Double>,
        val co2: List<Double>,
        val co2Opti: List<Double>,
        val energyKWh: List<Double>,
        val energyKWhOpti: List<Double>,
        val energyConsumption: List<Double>,
        val energyConsumptionOpti: List<Double>
    )

    /**
     * Raw Vehicle Timeline Item based on all Road Contexts.
     * @property date: Dates of the timeline items.
     * @property numberTrip: Number of trips
     * @property duration: total duration
     * @property distance: total distance
     * @property fuelVolume: Fuel volume consumed in liters
     * @property fuelConsumption: Fuel consumption total (liters / 100 km)
     * @property co2: CO2 total emission (geq)
     * @property co2Opti: optimal CO2 total emission (geq), without brake, acceleration and speeding
     * @property energyKWh: energy kWh consumed total (kWh)
     * @property energyKWhOpti: optimal Energy kWh consumed total (kWh), without brake, acceleration and speeding
     * @property energyConsumption: energy consumption (kWh / 100 km)
     * @property energyConsumptionOpti: optimal energy consumption (kWh / 100 km), without brake, acceleration and speeding
     */
    @Keep
    data class DKRawAllContextItem(
        val date: List<String>,
        val numberTrip: List<Int>,
        val distance: List<Double>,
        val duration: List<Int>,
        val fuelVolume: List<Double>,
        val fuelConsumption: List<Double>,
        val co2: List<Double>,
        val co2Opti: List<Double>,
        val energyKWh: List<Double>,
        val energyKWhOpti: List<Double>,
        val energyConsumption: List<Double>,
        val energyConsumptionOpti: List<Double>
    )
}

package com.melnebex.drivekit.dbvehicleaccess

import androidx.annotation.Keep
import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import java.io.Serializable
import java.util.Date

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

@Keep
internal fun DKRawVehicleTimeline.computeForYearPeriod(): DKRawVehicleTimeline {
    // Yearly values are built by grouping monthly entries, so any other period is rejected instead
    // of being regrouped.
    if (period != DKPeriod.MONTH) throw IllegalArgumentException("You must call this method on a Vehicle Timeline with MONTH period")
    // Each stored date is force-unwrapped, so one unparseable date throws rather than being
    // skipped.
    val dates = allContext.date.map { with(DKTimelineUtils) { it.convertTimelineDate() }!! }
    // Sorting by year keeps the year labels and every summed or averaged list in the same
    // ascending order, index for index.
    val indexSetByYear = with(DKTimelineUtils) { dates.indexSetByYear() }.map { Pair(it.key, it.value) }.sortedBy { it.first }
    // The same year labels are reused for the all-context item and every road context, so their
    // dates always match.
    val yearsDate = indexSetByYear.map{ with(DKTimelineUtils) { it.first.timelineDateToString() } }
    val allContextItem = buildAllContextItem(indexSetByYear = indexSetByYear, date = yearsDate, contextItem = allContext)
    val roadContext = roadContexts.map { buildRoadContextItem(yearsDate, indexSetByYear, it)}
    return DKRawVehicleTimeline(
        DKPeriod.YEAR,
        allContextItem,
        roadContext
    )
}

/**
 * Each output value is the sum of the monthly values at one year's index set.
 */
private fun sumByYear(values: List<Int>, indexSetByYear : List<Pair<Date, Set<Int>>>): List<Int>{
    return DKTimelineUtils.sumIntList(values, indexSetByYear)
}

private fun sumDoubleByYear(values: List<Double>, indexSetByYear : List<Pair<Date, Set<Int>>>): List<Double>{
    return DKTimelineUtils.sumDoubleList(values, indexSetByYear)
}

/**
 * Consumption is a ratio, so it is averaged with distance as the weight instead of summed. For
 * example, 5.0 over 100 km and 7.0 over 300 km gives (500 + 2100) / 400 = 6.5.
 */
private fun weightedAverageByYear(values : List<Double>, indexSetByYear : List<Pair<Date, Set<Int>>>, weights : List<Double>): List<Double>{
    return DKTimelineUtils.weightedAverageListWeightDouble(values, weights, indexSetByYear)
}

/**
 * Counts, distances, durations, volumes, CO2 and energy add up per year. Consumption fields use
 * the distance-weighted average.
 */
private fun buildAllContextItem(indexSetByYear : List<Pair<Date, Set<Int>>>, date : List<String>, contextItem: DKRawVehicleTimeline.DKRawAllContextItem) : DKRawVehicleTimeline.DKRawAllContextItem{
    return DKRawVehicleTimeline.DKRawAllContextItem(
        date = date,
        numberTrip = sumByYear(contextItem.numberTrip, indexSetByYear),
        distance = sumDoubleByYear(contextItem.distance, indexSetByYear),
        duration = sumByYear(contextItem.duration, indexSetByYear),
        fuelVolume = sumDoubleByYear(contextItem.fuelVolume, indexSetByYear),
        fuelConsumption = weightedAverageByYear(contextItem.fuelConsumption, indexSetByYear, contextItem.distance),
        co2 = sumDoubleByYear(contextItem.co2, indexSetByYear),
        co2Opti = sumDoubleByYear(contextItem.co2Opti, indexSetByYear),
        energyKWh = sumDoubleByYear(contextItem.energyKWh, indexSetByYear),
        energyKWhOpti = sumDoubleByYear(contextItem.energyKWhOpti, indexSetByYear),
        energyConsumption = weightedAverageByYear(contextItem.energyConsumption, indexSetByYear, contextItem.distance),
        energyConsumptionOpti = weightedAverageByYear(contextItem.energyConsumptionOpti, indexSetByYear, contextItem.distance)
    )
}

/**
 * roadContext is kept from the monthly item. Only the date and metric lists become yearly.
 */
private fun buildRoadContextItem(yearsDate : List<String>, indexSetByYear : List<Pair<Date, Set<Int>>>, contextItem : DKRawVehicleTimeline.DKRawRoadContextItem) : DKRawVehicleTimeline.DKRawRoadContextItem{
    return DKRawVehicleTimeline.DKRawRoadContextItem(
        roadContext = contextItem.roadContext,
        date = yearsDate,
        numberTrip = sumByYear(contextItem.numberTrip, indexSetByYear),
        distance = sumDoubleByYear(contextItem.distance, indexSetByYear),
        duration = sumByYear(contextItem.duration, indexSetByYear),
        fuelVolume = sumDoubleByYear(contextItem.fuelVolume, indexSetByYear),
        fuelConsumption = weightedAverageByYear(contextItem.fuelConsumption, indexSetByYear, contextItem.distance),
        co2 = sumDoubleByYear(contextItem.co2, indexSetByYear),
        co2Opti = sumDoubleByYear(contextItem.co2Opti, indexSetByYear),
        energyKWh = sumDoubleByYear(contextItem.energyKWh, indexSetByYear),
        energyKWhOpti = sumDoubleByYear(contextItem.energyKWhOpti, indexSetByYear),
        energyConsumption = weightedAverageByYear(contextItem.energyConsumption, indexSetByYear, contextItem.distance),
        energyConsumptionOpti = weightedAverageByYear(contextItem.energyConsumptionOpti, indexSetByYear, contextItem.distance)
        )
}

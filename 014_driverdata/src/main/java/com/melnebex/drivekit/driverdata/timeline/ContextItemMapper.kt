package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.databaseutils.entity.DKRawAllContextItem
import com.melnebex.drivekit.databaseutils.entity.DKRawRoadContextItem
import com.melnebex.drivekit.databaseutils.entity.RoadContext

/**
 * Builds a [DKRawAllContextItem] from this API response and an [ArrayList] of
 * [DKRawRoadContextItem], whose fuel savings are summed per period.
 *
 * @param roadContexts array with road context data
 * @return a [DKRawAllContextItem] filled with API data.
 */
internal fun AllContextResponse.buildAllContextItem(
    roadContexts: ArrayList<DKRawRoadContextItem>
)
        : DKRawAllContextItem {
    // Builds the combined item for one period, with fuel savings summed across road contexts.
    val date = this.date
    val numberTripScored = this.numberTripScored
    val numberTripTotal = this.numberTripTotal
    val distance = this.distance
    val duration = this.duration
    val efficiency = this.efficiency
    val safety = this.safety
    val acceleration = this.acceleration
    val braking = this.braking
    val adherence = this.adherence
    val phoneDistraction = this.phoneDistraction
    val speeding = this.speeding
    val co2Mass = this.co2Mass
    val fuelVolume = this.fuelVolume

    // One saving per period of the all context, 0.0 where no road context has one.
    val fuelSavings = date.size.run {
        DoubleArray(this) { 0.0 }
    }
    // Sums per period. For example, fuelSaving lists [1.0, 2.0] and [0.5, 0.0] give [1.5, 2.0].
    for (rawRoadContext in roadContexts) {
        val fuelSaving = rawRoadContext.fuelSaving
        for (index in fuelSavings.indices) {
            // A shorter or empty list, as for a road context without threshold, adds nothing.
            fuelSavings[index] += fuelSaving.getOrElse(index) { 0.0 }
        }
    }

    return DKRawAllContextItem(
        date,
        numberTripScored,
        numberTripTotal,
        distance,
        duration,
        efficiency,
        safety,
        acceleration,
        braking,
        adherence,
        phoneDistraction,
        speeding,
        co2Mass,
        fuelVolume,
        fuelSavings.toList(),
        this.unlock,
        this.lock,
        this.callAuthorized,
        this.callForbidden,
        this.callAuthorizedDuration,
        this.callForbiddenDuration,
        this.numberTripWithForbiddenCall,
        this.speedingDuration,
        this.speedingDistance,
        this.efficiencyBrake,
        this.efficiencyAcceleration,
        this.efficiencySpeedMaintain,
        this.tripCategory,
        this.tripCategoryDistance,
        this.weather,
        this.weatherDistance,
        this.dayDistance,
        this.weekDayDistance
    )

}


/**
 * Keeps the input order, giving one item per response.
 */
internal fun List<RoadContextResponse>.toRoadContextItems(): ArrayList<DKRawRoadContextItem> {
    val rawRoadContextItems = ArrayList<DKRawRoadContextItem>(size)

    forEach {
        // The response value must match a RoadContext constant name exactly, or valueOf throws
        // IllegalArgumentException.
        val roadContext = RoadContext.valueOf(it.roadContext)

        // Fuel saving per period, based on the efficiency threshold of the road context
        val fuelSaving =
            when {
                // Savings pair efficiency and fuel volume by index, so lists of different lengths
                // yield no savings at all.
                it.efficiency.size != it.fuelVolume.size -> listOf()
                else -> {
                    val ret = mutableListOf<Double>()
                    // The threshold is the efficiency score at which saving reaches zero. TRAFFIC_JAM
                    // has none: it saves nothing in every period.
                    val treshold = when (roadContext) {
                        RoadContext.TRAFFIC_JAM -> null
                        RoadContext.HEAVY_URBAN_TRAFFIC -> 8.0
                        RoadContext.CITY -> 8.0
                        RoadContext.SUBURBAN -> 8.5
                        RoadContext.EXPRESSWAYS -> 9.0
                    }
                    treshold?.let { t ->
                        it.efficiency.forEachIndexed { index, score ->
                            val fuelSavings =
                                if (score == 0.0) 0.0 else 1 - ((if (score > t) t else score) / t)
                            // Saving is fuelVolume times (1 - min(score, t) / t). For example, a
                            // score of 6.0 on CITY with 10.0 of fuel gives 10.0 × 0.25 = 2.5. A
                            // score of 0.0 or a score at or above t gives 0.0.
                            ret.add(it.fuelVolume[index] * fuelSavings)
                        }
                        ret
                    } ?: it.efficiency.map { 0.0 }
                }
            }

        rawRoadContextItems.add(
            DKRawRoadContextItem(
                roadContext,
                it.date,
                it.numberTripTotal,
                it.numberTripScored,
                it.distance,
                it.duration,
                it.efficiency,
                it.safety,
                it.acceleration,
                it.braking,
                it.adherence,
                it.co2Mass,
                it.fuelVolume,
                fuelSaving,
                it.efficiencyAcceleration,
                it.efficiencyBrake,
                it.efficiencySpeedMaintain
            )
        )

    }
    return rawRoadContextItems
}

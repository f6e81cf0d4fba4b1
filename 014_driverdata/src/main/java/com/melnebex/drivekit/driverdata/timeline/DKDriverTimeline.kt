/*
 * Turns a raw timeline, which stores each measure as a list indexed in parallel by date, into
 * per-date timeline items for all contexts and for each road context. `from` first builds one list
 * per score context by zipping the matching raw lists through a factory, and it builds a list only
 * when `DriveKitAccess` grants that context. `zipNullable` then joins these lists with the date,
 * trip count, distance and duration lists into items, which are sorted by date. Road contexts
 * follow the same path with only safety and ecoDriving, and the results are keyed by their
 * `RoadContext` type.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.utils.zip
import com.melnebex.drivekit.core.utils.zipNullable
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.driverdata.AllContextItemDateComparator
import com.melnebex.drivekit.driverdata.RoadContextItemDateComparator

import java.io.Serializable
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * <p>
 * This data model represents the driver timeline, which is a summary of all contexts (such as safety, ecoDriving, etc.)
 *</p>
 */
data class DKDriverTimeline(
        val period: DKPeriod,
        val allContext: List<DKAllContextItem>,
        val roadContexts: Map<RoadContext, List<DKRoadContextItem>>
): Serializable {

    /**
     * This data model represents the score for every context.
     * It also contains the summary of all contexts.
     */
    data class DKAllContextItem(
        override val date: Date,
        val numberTripScored: Int,
        val numberTripTotal: Int,
        val distance: Double,
        val duration: Int,
        val safety: DKSafety?,
        val ecoDriving: DKEcoDriving?,
        val phoneDistraction: DKDistraction?,
        val speeding: DKSpeeding?,
        val drivingConditions: DKDrivingConditions?
    ): Serializable, DKTimelineItem

    /**
     * Secondary data model for the driver timeline representing the score for every road context.
     */
    data class DKRoadContextItem(
        val type: RoadContext,
        override val date: Date,
        val numberTripTotal: Int,
        val numberTripScored: Int,
        val distance: Double,
        val duration: Int,
        val safety: DKSafety?,
        val ecoDriving: DKEcoDriving?
    ): Serializable, DKTimelineItem

    /**
     * Tertiary data model for the driver timeline representing the score obtained through the safety context.
     */
    data class DKSafety(
        val score: Double,
        val acceleration: Int,
        val braking: Int,
        val adherence: Int
    ): Serializable

    /**
     * Tertiary data model for the driver timeline representing the score obtained through the ecoDriving context.
     */
    data class DKEcoDriving(
        val score: Double,
        val efficiencyBrake: Double,
        val efficiencyAcceleration: Double,
        val efficiencySpeedMaintain: Double,
        val co2Mass: Double,
        val fuelVolume: Double,
        val fuelSaving: Double
    ): Serializable

    /**
     * Tertiary data model for the driver timeline representing the score obtained through the speeding context.
     */
    data class DKSpeeding(
        val score: Double,
        val speedingDuration: Int,
        val speedingDistance: Double
    ): Serializable

    /**
     * Tertiary data model for the driver timeline representing the score obtained through the distraction context.
     */
    data class DKDistraction(
            val score: Double,
            val unlock: Int,
            val lock: Int,
            val callAuthorized: Int,
            val callForbidden: Int,
            val callAuthorizedDuration: Int,
            val callForbiddenDuration: Int,
            val numberTripWithForbiddenCall: Int
    ): Serializable

    /**
     * Tertiary data model for the driver timeline representing the trip counts and distances obtained through the driving conditions context.
     */
    data class DKDrivingConditions(
        val tripCountByCategory: Map<DKDrivingCategory, Int>,
        val distanceByCategory: Map<DKDrivingCategory, Double>,
        val tripCountByWeatherType: Map<DKWeather, Int>,
        val distanceByWeatherType: Map<DKWeather, Double>,
        val dayDistance: Double,
        val nightDistance: Double,
        val weekdaysDistance: Double,
        val weekendDistance: Double
    ): Serializable

    /**
     * Each category carries an `index` from 0 to 4 that follows declaration order, from the
     * shortest distance band to the longest.
     */
    enum class DKDrivingCategory(val index: Int) {
        LESS_THAN_2_KM(0),
        FROM_2_TO_10_KM(1),
        FROM_10_TO_50_KM(2),
        FROM_50_TO_100_KM(3),
        MORE_THAN_100_KM(4);

        /**
         * The companion extends `DrivingCategoryCompanion`, so the members it inherits can be
         * called directly on `DKDrivingCategory`.
         */
        companion object: DrivingCategoryCompanion()
    }

    /**
     * Holds the conversion from `DKRawTimeline`, so callers build a timeline with
     * `DKDriverTimeline.from(raw)` and need no instance.
     */
    companion object {
        // Maps each element to the key computed from its index, keeping the list order.
        fun <K, V> mapByIndex(list: List<V>, function: (Int) -> K): LinkedHashMap<K, V> {
            // For example, the list ["a", "b"] with the function i -> i * 10 gives {0="a",
            // 10="b"}. If two indexes produce the same key, the later value replaces the earlier
            // one but keeps the first key's position in the `LinkedHashMap`.
            return list.mapIndexed { index, value ->
                function.invoke(index) to value
            }.associateByTo(LinkedHashMap(), { it.first }, { it.second })
        }

        /**
         * Expects the raw lists inside `allContext` and inside each road context to be aligned by
         * position, so that index i in every list describes the same date. The returned items are
         * ordered by date whatever order the raw lists use.
         */
        fun from(rawTimeline: DKRawTimeline): DKDriverTimeline {
            // Without SAFETY access, `allSafety` stays null, and null is passed to `zipNullable`
            // in place of a list. Otherwise the scored trip count, score and event counts are
            // combined position by position through `SafetyFactory`.
            val allSafety = if (DriveKitAccess.hasAccess(AccessType.SAFETY)) rawTimeline.allContext.let { a ->
                zip(a.numberTripScored, a.safety, a.acceleration, a.braking, a.adherence, SafetyFactory.instance)
            } else null
            // This follows the same access-gated pattern as safety. The raw `efficiency` list
            // supplies the value that goes into the eco-driving score slot, next to the brake,
            // acceleration and speed-maintain efficiencies and the fuel and CO2 figures.
            val allEcoDriving = if (DriveKitAccess.hasAccess(AccessType.ECODRIVING)) rawTimeline.allContext.let { a ->
                zip(a.numberTripScored, a.efficiency, a.efficiencyBrake, a.efficiencyAcceleration,
                        a.efficiencySpeedMaintain, a.co2Mass, a.fuelVolume, a.fuelSaving, EcoDrivingFactory.instance)
            } else null
            // This is gated by PHONE_DISTRACTION access, and it combines nine raw lists through
            // `DistractionFactory`.
            val allPhoneDistraction = if (DriveKitAccess.hasAccess(AccessType.PHONE_DISTRACTION)) rawTimeline.allContext.let { a ->
                zip(
                        a.numberTripScored, a.phoneDistraction,
                        a.unlock, a.lock, a.callAuthorized, a.callForbidden,
                        a.callAuthorizedDuration, a.callForbiddenDuration,
                        a.numberTripWithForbiddenCall, DistractionFactory.instance
                )
            } else null
            // This is gated by SPEEDING access, and it combines the speeding score with its
            // duration and distance through `SpeedingFactory`.
            val allSpeeding = if (DriveKitAccess.hasAccess(AccessType.SPEEDING)) rawTimeline.allContext.let { a ->
                zip(
                        a.numberTripScored, a.speeding,
                        a.speedingDuration, a.speedingDistance,
                        SpeedingFactory.instance
                )
            } else null
            // Without driving conditions data, one null entry per date
            val drivingConditions = rawTimeline.allContext.let { a ->
                zip(
                    a.distance, a.tripCategory, a.tripCategoryDistance,
                    a.weather, a.weatherDistance, a.dayDistance, a.weekDayDistance,
                    DrivingConditionsBuilder.instance
                )
            }.let { if (it.isEmpty()) Collections.nCopies(rawTimeline.allContext.date.size, null) else it }
             // The date, trip counts, distance and duration are always provided, while the five
             // context lists may be null. Scored trips are passed before total trips, which
             // matches the field order of `DKAllContextItem`. `AllContextItemDateComparator` then
             // fixes the order of the result.
             val allContextItems = zipNullable(
                    rawTimeline.allContext.date,
                    rawTimeline.allContext.numberTripScored,
                    rawTimeline.allContext.numberTripTotal,
                    rawTimeline.allContext.distance,
                    rawTimeline.allContext.duration,
                    allSafety,
                    allEcoDriving,
                    allPhoneDistraction,
                    allSpeeding,
                    drivingConditions,
                    AllContextItemMapper.instance
            ).sortedWith(AllContextItemDateComparator())

            // `associateByTo` keys each road context by its `type` in a `HashMap`. If two raw road
            // contexts share a type, the later one replaces the earlier. The map's iteration order
            // is not tied to the raw order.
            return DKDriverTimeline(rawTimeline.period, allContextItems, rawTimeline.roadContexts.associateByTo(HashMap<RoadContext, List<DKRoadContextItem>>(), { it.type }, { roadContextItems ->

                val safety = if (DriveKitAccess.hasAccess(AccessType.SAFETY)) roadContextItems.let { a ->
                    zip(a.numberTripScored, a.safety, a.acceleration, a.braking, a.adherence, SafetyFactory.instance)
                } else null
                // Road contexts get only safety and ecoDriving, which matches the fields of
                // `DKRoadContextItem`. Each is gated by the same access checks as in the
                // all-context part.
                val ecoDriving = if (DriveKitAccess.hasAccess(AccessType.ECODRIVING)) roadContextItems.let { a ->
                    zip(a.numberTripScored, a.efficiency, a.efficiencyBrake, a.efficiencyAcceleration,
                            a.efficiencySpeedMaintain, a.co2Mass, a.fuelVolume, a.fuelSaving, EcoDrivingFactory.instance)
                } else null

                // Here total trips come before scored trips, which is the reverse of the
                // all-context call and matches the `DKRoadContextItem` field order.
                // `RoadContextItemFactory` is built with the context's type, so every item in this
                // list carries that type.
                zipNullable(
                        roadContextItems.date,
                        roadContextItems.numberTripTotal,
                        roadContextItems.numberTripScored,
                        roadContextItems.distance,
                        roadContextItems.duration,
                        safety,
                        ecoDriving,
                        RoadContextItemFactory(roadContextItems.type))
                        .sortedWith(RoadContextItemDateComparator())
            }))
        }
    }

}

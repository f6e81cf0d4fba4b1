/*
 * Handles the timeline request result. On success it turns the week and month sections of the
 * response into raw timelines, then derives a year timeline by grouping month indices by year and
 * folding each month series into per-year values. The grouping, indexSetsByYear, is built once and
 * shared by five mappers, so every yearly list lines up with yearDates. All three timelines are
 * saved under their period keys before the callback is told SUCCEED. A null response reports
 * NO_TIMELINE, and an error reports FAILED.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.CalendarField
import com.melnebex.drivekit.core.extension.startingFrom
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DKRawAllContextItem
import com.melnebex.drivekit.databaseutils.entity.DKRawRoadContextItem
import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.PairDateComparator
import com.melnebex.drivekit.driverdata.TimelineStatus
import com.melnebex.drivekit.driverdata.TimelineStatusHandler
import java.util.Date

/**
 * TimelineRequestListener
 *
 *
 * Listener called after the execution of a timeline request. It builds the week, month
 * and year timelines (the year one is aggregated from the month one) and saves them.
 */
internal class TimelineRequestListener :
    RequestListener<Any?>(TimelineResponseType().type) {

    /**
     * Optional. When it is null, results are still saved but no status is reported.
     */
    var callback: TimelineStatusHandler? = null

    /**
     * Nothing is saved on this path; the failure is logged and reported as FAILED.
     */
    override fun onErrorResponse(status: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to synchronize timeline with status code : $status, errorType : $errorType and message : $message"
        )
        callback?.handleTimelineRequestStatus(TimelineStatus.FAILED)
    }

    /**
     * The cast throws ClassCastException for a non-null response of another type. A null response
     * skips all building and saving.
     */
    override fun onResponse(response: Any?) {
        (response as TimelineResponse?)?.let {
            val weekRoadItems = it.week.roadContexts.toRoadContextItems()
            // The all-context item is built from the week section together with the road items
            // just made from it.
            val weekAll = it.week.allContext.buildAllContextItem(weekRoadItems)
            val weekTimeline = DKRawTimeline(
                period = DKPeriod.WEEK,
                allContext = weekAll,
                roadContexts = weekRoadItems
            )

            val monthRoadItems = it.month.roadContexts.toRoadContextItems()
            val monthAll = it.month.allContext.buildAllContextItem(monthRoadItems)
            val monthTimeline = DKRawTimeline(
                period = DKPeriod.MONTH,
                allContext = monthAll,
                roadContexts = monthRoadItems
            )

            // monthTimeline is created with DKPeriod.MONTH just above, so this holds. If it ever
            // failed, require would throw IllegalArgumentException before any timeline is saved.
            require(monthTimeline.period == DKPeriod.MONTH) {
                "You must call this method on a Timeline with MONTH period"
            }
            // Each month date string is parsed and keyed by the date startingFrom gives for
            // CalendarField.YEAR. Position in the month list is the index stored. If months 0 and
            // 1 fall in one year and month 2 in the next, the map holds {Y1: {0,1}, Y2: {2}}.
            val yearDatesByMonth: Map<Date, Set<Int>> = monthTimeline.allContext
                .date
                .map { DKTimelineUtils.backendDateFormat.parse(it)!! }
                .foldIndexed(HashMap<Date, MutableSet<Int>>()) { index, acc, date ->
                    val firstDayOfTheYear = date.startingFrom(CalendarField.YEAR)
                    // foldIndexed visits months in order and LinkedHashSet keeps insertion order,
                    // so each year's indices stay ascending.
                    acc[firstDayOfTheYear] = acc.getOrElse(firstDayOfTheYear) { LinkedHashSet() }.apply { add(index) }
                    acc
                }
            // HashMap order is unspecified, so years are sorted with PairDateComparator. Every
            // per-year list below follows this order.
            val indexSetsByYear: List<Pair<Date, Set<Int>>> =
                yearDatesByMonth.map { it.key to it.value }.sortedWith(PairDateComparator())
            // All five mappers read the same sorted grouping, so the i-th value of every yearly
            // series belongs to the i-th year.
            val yearlySumMapper = YearlySumMapper(indexSetsByYear)
            val indexedIntSumByYear = IndexedIntSumByYear(indexSetsByYear)
            val weightedAverageByYear = WeightedAverageByYear(indexSetsByYear)
            val intVectorSumByYear = IntVectorSumByYear(indexSetsByYear)
            val doubleVectorSumByYear = DoubleVectorSumByYear(indexSetsByYear)

            // One date string per year, in the same sorted order, using the format the month dates
            // were parsed with.
            val yearDates = indexSetsByYear.map { DKTimelineUtils.backendDateFormat.format(it.first) }

            // Inside run, unqualified names such as numberTripScored are the month item's lists,
            // used as inputs and weights. Counts and durations are summed, while scores are
            // weighted averages. Efficiency, safety and their sub-scores are weighted by scored
            // trips, and phoneDistraction and speeding by total trips. Months 8.0 with 3 scored
            // trips and 6.0 with 1 give (24+6)/4 = 7.5.
            val yearAllContext = monthTimeline.allContext.run {
                DKRawAllContextItem(
                    date = yearDates,
                    numberTripScored = indexedIntSumByYear(numberTripScored),
                    numberTripTotal = indexedIntSumByYear(numberTripTotal),
                    distance = yearlySumMapper(distance),
                    duration = indexedIntSumByYear(duration),
                    efficiency = weightedAverageByYear(efficiency, numberTripScored.map { count -> count.toDouble() }),
                    safety = weightedAverageByYear(safety, numberTripScored.map { count -> count.toDouble() }),
                    acceleration = indexedIntSumByYear(acceleration),
                    braking = indexedIntSumByYear(braking),
                    adherence = indexedIntSumByYear(adherence),
                    phoneDistraction = weightedAverageByYear(phoneDistraction, numberTripTotal.map { count -> count.toDouble() }),
                    speeding = weightedAverageByYear(speeding, numberTripTotal.map { count -> count.toDouble() }),
                    co2Mass = yearlySumMapper(co2Mass),
                    fuelVolume = yearlySumMapper(fuelVolume),
                    fuelSaving = yearlySumMapper(fuelSaving),
                    unlock = indexedIntSumByYear(unlock),
                    lock = indexedIntSumByYear(lock),
                    callAuthorized = indexedIntSumByYear(callAuthorized),
                    callForbidden = indexedIntSumByYear(callForbidden),
                    callAuthorizedDuration = indexedIntSumByYear(callAuthorizedDuration),
                    callForbiddenDuration = indexedIntSumByYear(callForbiddenDuration),
                    numberTripWithForbiddenCall = indexedIntSumByYear(numberTripWithForbiddenCall),
                    speedingDuration = indexedIntSumByYear(speedingDuration),
                    speedingDistance = yearlySumMapper(speedingDistance),
                    efficiencyBrake = weightedAverageByYear(efficiencyBrake, numberTripScored.map { count -> count.toDouble() }),
                    efficiencyAcceleration = weightedAverageByYear(efficiencyAcceleration, numberTripScored.map { count -> count.toDouble() }),
                    efficiencySpeedMaintain = weightedAverageByYear(efficiencySpeedMaintain, numberTripScored.map { count -> count.toDouble() }),
                    tripCategory = intVectorSumByYear(tripCategory),
                    tripCategoryDistance = doubleVectorSumByYear(tripCategoryDistance),
                    weather = intVectorSumByYear(weather),
                    weatherDistance = doubleVectorSumByYear(weatherDistance),
                    dayDistance = yearlySumMapper(dayDistance),
                    weekDayDistance = yearlySumMapper(weekDayDistance)
                )
            }
            // Each month road context becomes a yearly one with the same type and year dates. Its
            // averages are weighted by that road context's own trip counts, not the all-context
            // counts.
            val yearRoadItems = monthTimeline.roadContexts.map { monthRoadItem ->
                monthRoadItem.run {
                    DKRawRoadContextItem(
                        type = type,
                        date = yearDates,
                        numberTripTotal = indexedIntSumByYear(numberTripTotal),
                        numberTripScored = indexedIntSumByYear(numberTripScored),
                        distance = yearlySumMapper(distance),
                        duration = indexedIntSumByYear(duration),
                        efficiency = weightedAverageByYear(efficiency, numberTripScored.map { count -> count.toDouble() }),
                        safety = weightedAverageByYear(safety, numberTripScored.map { count -> count.toDouble() }),
                        acceleration = indexedIntSumByYear(acceleration),
                        braking = indexedIntSumByYear(braking),
                        adherence = indexedIntSumByYear(adherence),
                        co2Mass = yearlySumMapper(co2Mass),
                        fuelVolume = yearlySumMapper(fuelVolume),
                        fuelSaving = yearlySumMapper(fuelSaving),
                        efficiencyAcceleration = weightedAverageByYear(efficiencyAcceleration, numberTripScored.map { count -> count.toDouble() }),
                        efficiencyBrake = weightedAverageByYear(efficiencyBrake, numberTripScored.map { count -> count.toDouble() }),
                        efficiencySpeedMaintain = weightedAverageByYear(efficiencySpeedMaintain, numberTripScored.map { count -> count.toDouble() })
                    )
                }
            }
            // Reuses the same yearly date list as the all-context, so every part of the year
            // timeline shares one set of dates.
            val yearTimeline = DKRawTimeline(
                period = DKPeriod.YEAR,
                allContext = yearAllContext,
                roadContexts = yearRoadItems
            )

            // Saved in week, month, year order. The status callback runs only after the loop
            // finishes.
            val timelines = listOf(weekTimeline, monthTimeline, yearTimeline)
            // Used as a value, this when must be exhaustive, so each DKPeriod maps to exactly one
            // fixed storage key.
            timelines.forEach { timeline ->
                val timelineKey = when (timeline.period) {
                    DKPeriod.WEEK -> "drivekit-week-timeline-pref"
                    DKPeriod.MONTH -> "drivekit-month-timeline-pref"
                    DKPeriod.YEAR -> "drivekit-year-timeline-pref"
                }
                DriveKitDriverData.saveRawTimeline(timelineKey, timeline)
            }

            // Reached only after all three timelines have been passed to saveRawTimeline.
            callback?.handleTimelineRequestStatus(TimelineStatus.SUCCEED)
        } ?: callback?.handleTimelineRequestStatus(TimelineStatus.NO_TIMELINE)
    }
}

/*
 * Handles the server reply to a timeline sync and turns it into three stored timelines: week and
 * month as received, and a year timeline rolled up from the month data. The week and month parts
 * are mapped into DKRawTimeline objects through TimelineResponseMapper. The month dates are then
 * grouped by year, and each metric list is folded into one value per year group, either summed or
 * passed with trip counts as weights. All three timelines are saved under per-period keys before
 * the callback is told SUCCEED. An error reply or a null body only reports FAILED or NO_TIMELINE
 * and saves nothing.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DKRawAllContextItem
import com.melnebex.drivekit.databaseutils.entity.DKRawRoadContextItem
import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.driverdata.timeline.TimelineResponse

/**
 * Built with TimelineResponseTypeToken's type, which matches the TimelineResponse cast done in
 * onResponse.
 */
internal class TimelineSyncRequestListener: RequestListener<Any?>(TimelineResponseTypeToken().type) {

    /**
     * Null means results are still saved but nobody is told; TimelineQueryNotifier.notifyStatus
     * clears the callback on DriveKitDriverData.requestSyncTimelineListener before reporting.
     */
    var callback: TimelineQueryNotifier? = null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to synchronize timeline with status code : $statusCode, errorType : $errorType and message : $message")

        // Stored timelines are left untouched on error, which lets the notifier's FAILED path
        // still hand back cached data.
        callback?.notifyStatus(TimelineStatus.FAILED)

    }

    override fun onResponse(response: Any?) {
        // Nullable cast: a null body goes to the NO_TIMELINE branch, while a body of another type
        // throws ClassCastException.
        val timelineResponse = response as TimelineResponse?

        if (timelineResponse != null) {
            // The week timeline is kept as received; its road contexts are mapped first because
            // toAllContextItem takes them as input.
            val weekRoadContexts = TimelineResponseMapper.toRoadContextList(timelineResponse.week.roadContexts)
            val weekAllContextItem = TimelineResponseMapper.toAllContextItem(timelineResponse.week.allContext, weekRoadContexts)
            val weekTimeline = DKRawTimeline(DKPeriod.WEEK, weekAllContextItem, weekRoadContexts)

            // The month timeline is kept as received and is also the only source for the year
            // roll-up below.
            val monthRoadContexts = TimelineResponseMapper.toRoadContextList(timelineResponse.month.roadContexts)
            val monthAllContextItem = TimelineResponseMapper.toAllContextItem(timelineResponse.month.allContext, monthRoadContexts)
            val monthTimeline = DKRawTimeline(DKPeriod.MONTH, monthAllContextItem, monthRoadContexts)

            if (monthTimeline.period != DKPeriod.MONTH) throw IllegalArgumentException("You must call this method on a Timeline with MONTH period")

            // Group the month dates by year
            val monthIndexes = DKTimelineUtils.indexSetByYear(monthTimeline.allContext.date.map {
                                                                 // With !!, one month date that convertTimelineDate
                                                                 // returns null for throws here, so onResponse stops
                                                                 // before saving anything or notifying the callback.
                                                                 DKTimelineUtils.convertTimelineDate(it)!!
                                                              })

            // Sorting the year groups fixes the order shared by monthDateList and every per-year
            // list below, so entry i of each list describes the same year.
            val monthIndexList = monthIndexes.toList().sortedWith(PairDateComparator())

            // All mappers share monthIndexList, so each folds a month-length list into one entry
            // per year group; the Int and Double summing helpers read that grouping through their
            // indexes property.
            val sumIntListMapper = SumIntListMapper(monthIndexList)
            val sumDoubleListMapper = SumDoubleListMapper(monthIndexList)
            val weightedAverageWeightsFunction = WeightedAverageWeightsFunction(monthIndexList)
            val sumListOfIntMapper = SumListOfIntListMapper(monthIndexList)
            val sumListOfDoubleMapper = SumListOfDoubleListMapper(monthIndexList)

            // Each year group is labelled by the first element of its pair, formatted with
            // timelineDateToString.
            val monthIndexStrList = monthIndexList.map {
                DKTimelineUtils.timelineDateToString(it.first)
            }

            val monthDateList = monthIndexStrList
            // Example: with three month entries, two in one year and one in the next, each list
            // from here on has two entries, one per year in the sorted order. Counts, distances,
            // durations, event counts, CO2, fuel and call figures are summed with sumIntList or
            // sumDoubleList.
            val monthNumberTripScoredList = DKTimelineUtils.sumIntList(monthTimeline.allContext.numberTripScored, sumIntListMapper.indexes)
            val monthNumberTripTotalList = DKTimelineUtils.sumIntList(monthTimeline.allContext.numberTripTotal, sumIntListMapper.indexes)
            val monthDistanceList = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.distance, sumDoubleListMapper.indexes)
            val monthDurationList = DKTimelineUtils.sumIntList(monthTimeline.allContext.duration, sumIntListMapper.indexes)
            // Scores are not summed: efficiency and safety, and the efficiency sub-scores further
            // down, go through weightedAverageWeightsFunction with numberTripScored as weights.
            val monthEfficiencyList = weightedAverageWeightsFunction(monthTimeline.allContext.efficiency, monthTimeline.allContext.numberTripScored)
            val monthSafetyList = weightedAverageWeightsFunction(monthTimeline.allContext.safety, monthTimeline.allContext.numberTripScored)
            val monthAccelerationList = DKTimelineUtils.sumIntList(monthTimeline.allContext.acceleration, sumIntListMapper.indexes)
            val monthBrakingList = DKTimelineUtils.sumIntList(monthTimeline.allContext.braking, sumIntListMapper.indexes)
            val monthAdherenceList = DKTimelineUtils.sumIntList(monthTimeline.allContext.adherence, sumIntListMapper.indexes)
            // Phone distraction and speeding use numberTripTotal as weights instead of
            // numberTripScored, so all trips count toward them, scored or not.
            val monthPhoneDistractionList = weightedAverageWeightsFunction(monthTimeline.allContext.phoneDistraction, monthTimeline.allContext.numberTripTotal)
            val monthSpeedingList = weightedAverageWeightsFunction(monthTimeline.allContext.speeding, monthTimeline.allContext.numberTripTotal)
            val monthCo2MassList = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.co2Mass, sumDoubleListMapper.indexes)
            val monthFuelVolumeList = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.fuelVolume, sumDoubleListMapper.indexes)
            val monthFuelSavingList  = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.fuelSaving, sumDoubleListMapper.indexes)
            val monthUnlockList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.unlock, sumIntListMapper.indexes)
            val monthLockList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.lock, sumIntListMapper.indexes)
            val monthCallAuthorizedList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.callAuthorized, sumIntListMapper.indexes)
            val monthCallForbiddenList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.callForbidden, sumIntListMapper.indexes)
            val monthCallAuthorizedDurationList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.callAuthorizedDuration, sumIntListMapper.indexes)
            val monthCallForbiddenDurationList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.callForbiddenDuration, sumIntListMapper.indexes)
            val monthNumberTripWithForbiddenCallList  = DKTimelineUtils.sumIntList(monthTimeline.allContext.numberTripWithForbiddenCall, sumIntListMapper.indexes)
            val monthSpeedingDurationList = DKTimelineUtils.sumIntList(monthTimeline.allContext.speedingDuration, sumIntListMapper.indexes)
            val monthSpeedingDistanceList = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.speedingDistance, sumDoubleListMapper.indexes)
            val monthEfficiencyBrakeList = weightedAverageWeightsFunction(monthTimeline.allContext.efficiencyBrake, monthTimeline.allContext.numberTripScored)
            val monthEfficiencyAccelerationList = weightedAverageWeightsFunction(monthTimeline.allContext.efficiencyAcceleration, monthTimeline.allContext.numberTripScored)
            val monthEfficiencySpeedMaintainList = weightedAverageWeightsFunction(monthTimeline.allContext.efficiencySpeedMaintain, monthTimeline.allContext.numberTripScored)
            // Trip category and weather hold a list per month, so they go through the
            // list-of-lists mappers, which use the same year grouping.
            val monthTripCategoryList = sumListOfIntMapper(monthTimeline.allContext.tripCategory)
            val monthTripCategoryDistanceList = sumListOfDoubleMapper(monthTimeline.allContext.tripCategoryDistance)
            val monthWeatherList = sumListOfIntMapper(monthTimeline.allContext.weather)
            val monthWeatherDistanceList  = sumListOfDoubleMapper(monthTimeline.allContext.weatherDistance)
            val monthDayDistance   = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.dayDistance, sumDoubleListMapper.indexes)
            val monthWeekDayDistance   = DKTimelineUtils.sumDoubleList(monthTimeline.allContext.weekDayDistance, sumDoubleListMapper.indexes)

            // Arguments are positional and must follow DKRawAllContextItem's constructor order;
            // every list after the date list has one entry per year group.
            val monthAllContext = DKRawAllContextItem(monthDateList,
                                              monthNumberTripScoredList,
                                              monthNumberTripTotalList,
                                              monthDistanceList,
                                              monthDurationList,
                                              monthEfficiencyList,
                                              monthSafetyList,
                                              monthAccelerationList,
                                              monthBrakingList,
                                              monthAdherenceList,
                                              monthPhoneDistractionList,
                                              monthSpeedingList,
                                              monthCo2MassList,
                                              monthFuelVolumeList,
                                              monthFuelSavingList,
                                              monthUnlockList,
                                              monthLockList,
                                              monthCallAuthorizedList,
                                              monthCallForbiddenList,
                                              monthCallAuthorizedDurationList,
                                              monthCallForbiddenDurationList,
                                              monthNumberTripWithForbiddenCallList,
                                              monthSpeedingDurationList,
                                              monthSpeedingDistanceList,
                                              monthEfficiencyBrakeList,
                                              monthEfficiencyAccelerationList,
                                              monthEfficiencySpeedMaintainList,
                                              monthTripCategoryList,
                                              monthTripCategoryDistanceList,
                                              monthWeatherList,
                                              monthWeatherDistanceList,
                                              monthDayDistance,
                                              monthWeekDayDistance) // All context

            // Each road context gets the same per-year roll-up and keeps its type; its scores are
            // weighted by that road context's own numberTripScored, not the overall one.
            val monthRoadContextList = monthTimeline.roadContexts.map { roadContext ->
                val monthNumberTripTotalRoadContext = DKTimelineUtils.sumIntList(roadContext.numberTripTotal, sumIntListMapper.indexes) // Number of trips/Road context
                val monthNumberTripScoredRoadContext = DKTimelineUtils.sumIntList(roadContext.numberTripScored, sumIntListMapper.indexes) // Number of trips/Road context
                val monthDistanceRoadContext = DKTimelineUtils.sumDoubleList(roadContext.distance, sumDoubleListMapper.indexes) // Distance/Road context
                val monthDurationRoadContext = DKTimelineUtils.sumIntList(roadContext.duration, sumIntListMapper.indexes) // Duration/Road context
                val monthEfficiencyRoadContext = weightedAverageWeightsFunction(roadContext.efficiency, roadContext.numberTripScored) // Efficiency/Road context
                val monthSafetyRoadContext = weightedAverageWeightsFunction(roadContext.safety, roadContext.numberTripScored) // Safety/Road context
                val monthAccelerationRoadContext = DKTimelineUtils.sumIntList(roadContext.acceleration, sumIntListMapper.indexes) // Acceleration/Road context
                val monthBrakingRoadContext = DKTimelineUtils.sumIntList(roadContext.braking, sumIntListMapper.indexes) // Braking/Road context
                val monthAdherenceRoadContext = DKTimelineUtils.sumIntList(roadContext.adherence, sumIntListMapper.indexes) // Adherence/Road context
                val monthCo2MassRoadContext = DKTimelineUtils.sumDoubleList(roadContext.co2Mass, sumDoubleListMapper.indexes) // C02Mass/Road context
                val monthFuelVolumeRoadContext = DKTimelineUtils.sumDoubleList(roadContext.fuelVolume, sumDoubleListMapper.indexes) // FuelVolume/Road context
                val monthFuelSavingRoadContext = DKTimelineUtils.sumDoubleList(roadContext.fuelSaving, sumDoubleListMapper.indexes) // FuelSaving/Road context

                // Arguments are positional, so the three trailing weighted lists must stay in
                // DKRawRoadContextItem's parameter order.
                DKRawRoadContextItem(roadContext.type,
                                       monthDateList,
                                       monthNumberTripTotalRoadContext,
                                       monthNumberTripScoredRoadContext,
                                       monthDistanceRoadContext,
                                       monthDurationRoadContext,
                                       monthEfficiencyRoadContext,
                                       monthSafetyRoadContext,
                                       monthAccelerationRoadContext,
                                       monthBrakingRoadContext,
                                       monthAdherenceRoadContext,
                                       monthCo2MassRoadContext,
                                       monthFuelVolumeRoadContext,
                                       monthFuelSavingRoadContext,
                                       weightedAverageWeightsFunction(roadContext.efficiencyAcceleration, roadContext.numberTripScored),
                                       weightedAverageWeightsFunction(roadContext.efficiencyBrake, roadContext.numberTripScored),
                                       weightedAverageWeightsFunction(roadContext.efficiencySpeedMaintain, roadContext.numberTripScored))
            }

            // The year timeline reuses the month-derived lists, so it has one entry per year group
            // rather than one per month.
            val yearTimeline = DKRawTimeline(DKPeriod.YEAR, monthAllContext, monthRoadContextList)


            // Each period maps to its own preference key; the when must cover every DKPeriod
            // value, so adding a period needs a key here.
            listOf(weekTimeline, monthTimeline, yearTimeline).forEach { timeline ->
                val key = when (timeline.period) {
                    DKPeriod.WEEK -> "drivekit-week-timeline-pref"
                    DKPeriod.MONTH -> "drivekit-month-timeline-pref"
                    DKPeriod.YEAR -> "drivekit-year-timeline-pref"
                }

                // All three are saved before notifying because the SUCCEED path of
                // TimelineQueryNotifier reads timelines back through getTimelinesPref.
                DriveKitDriverData.saveRawTimeline(key, timeline)
            }

            // Reached only after every save returned without throwing.
            callback?.notifyStatus(TimelineStatus.SUCCEED)
        } else {
            // Nothing is saved on this path, so any previously stored timelines stay as they were.
            callback?.notifyStatus(TimelineStatus.NO_TIMELINE)
        }
    }
}

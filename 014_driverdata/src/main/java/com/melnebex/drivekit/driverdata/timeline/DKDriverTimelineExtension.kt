/*
 * Extension functions that find daily entries in a driver timeline by calendar day, step to
 * neighbouring entries, read per-score values, and combine them into a DKScoreSynthesis with a
 * trend. Days are matched by comparing dates after DKDateUtils.removeTime, so any time of day
 * selects that day's entry. Both the all-context list and each road-context list go through the
 * shared findPreviousItem and findNextItem. Those helpers first locate the given day's index, then
 * either take the adjacent entry or scan outward for the nearest entry whose hasValueForScoreType
 * passes. They treat lower indexes as earlier days.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.extension.DKDateUtils
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.databaseutils.entity.RoadContext

import java.util.Date

/**
 *
 * @sample
 * {
 *     val allContextItemOfTheDay: DKDriverTimeline.DKAllContextItem? = driverTimeline.allContextItemAt(date)
 * }
 */
fun DKDriverTimeline.allContextItemAt(date: Date): DKDriverTimeline.DKAllContextItem? {
    // Returns the first entry on that day, or null when the timeline has no entry for it.
    return allContext.firstOrNull { DKDateUtils.removeTime(it.date) == DKDateUtils.removeTime(date) }
}

/**
 *
 * @sample
 * {
 *     val previousAllContextItemFromToday: DKDriverTimeline.DKAllContextItem? = driverTimeline.previousAllContextItemFrom(Date())
 * }
 */
fun DKDriverTimeline.previousAllContextItemFrom(date: Date): DKDriverTimeline.DKAllContextItem? {
    // With no score type, the filter is never called, so the immediate predecessor is returned
    // even if it holds no scores at all.
    return findPreviousItem(allContext, date, null) { item, type ->
        (item as DKDriverTimeline.DKAllContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKAllContextItem?
}

/**
 *
 * @sample
 * {
 *     val previousContextItemFromToday: DKDriverTimeline.DKAllContextItem? = driverTimeline.previousAllContextItemFrom(Date(), DKScoreType.SAFETY)
 * }
 */
fun DKDriverTimeline.previousAllContextItemFrom(
    date: Date, scoreType: DKScoreType
): DKDriverTimeline.DKAllContextItem? {
    // Skips earlier entries that lack this score, so a gap of several days can be crossed.
    return findPreviousItem(
        allContext, date, scoreType
    ) { item, type ->
        (item as DKDriverTimeline.DKAllContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKAllContextItem?
}

/**
 *
 * @sample
 * {
 *     val nextAllContextItemFromToday: DKDriverTimeline.DKAllContextItem? = driverTimeline.nextAllContextItemFrom(Date())
 * }
 */
fun DKDriverTimeline.nextAllContextItemFrom(date: Date): DKDriverTimeline.DKAllContextItem? {
    return findNextItem(allContext, date, null) { item, type ->
        (item as DKDriverTimeline.DKAllContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKAllContextItem?
}

/**
 *
 * @sample
 * {
 *     val nextAllContextItemFromToday: DKDriverTimeline.DKAllContextItem? = driverTimeline.nextAllContextItemFrom(Date(), DKScoreType.SAFETY)
 * }
 */
fun DKDriverTimeline.nextAllContextItemFrom(
    date: Date, scoreType: DKScoreType
): DKDriverTimeline.DKAllContextItem? {
    return findNextItem(
        allContext, date, scoreType
    ) { item, type ->
        (item as DKDriverTimeline.DKAllContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKAllContextItem?
}

/**
 *
 * @sample
 * {
 *     val roadContextItemOfTheDay = driverTimeline.getRoadContextItem(RoadContext.URBAN, date)
 * }
 */
fun DKDriverTimeline.getRoadContextItem(contextType: RoadContext, date: Date): DKDriverTimeline.DKRoadContextItem? {
    // Returns null when the timeline has no list for this road context.
    val contexts = roadContexts[contextType] ?: return null
    return contexts.firstOrNull { DKDateUtils.removeTime(it.date) == DKDateUtils.removeTime(date) } as DKDriverTimeline.DKRoadContextItem?
}

/**
 *
 * @sample
 * {
 *     val previousContextItemFromToday= driverTimeline.getPreviousRoadContextItem(RoadContext.UNKNOWN,
 *               Date())
 * }
 */
fun DKDriverTimeline.getPreviousRoadContextItem(
    contextType: RoadContext, date: Date
): DKDriverTimeline.DKRoadContextItem? {
    // The return null inside the argument exits this whole function before findPreviousItem is
    // called.
    return findPreviousItem(roadContexts[contextType] ?: return null, date, null) { item, type ->
        (item as DKDriverTimeline.DKRoadContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKRoadContextItem?
}

/**
 *
 * @sample
 * {
 *     val previousContextItemFromToday= driverTimeline.getPreviousRoadContextItem(RoadContext.UNKNOWN,
 *               Date(), DKScoreType.SAFETY)
 * }
 */
fun DKDriverTimeline.getPreviousRoadContextItem(
    contextType: RoadContext, date: Date, scoreType: DKScoreType
): DKDriverTimeline.DKRoadContextItem? {
    return findPreviousItem(roadContexts[contextType] ?: return null, date, scoreType) { item, type ->
        (item as DKDriverTimeline.DKRoadContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKRoadContextItem?
}

/**
 *
 * @sample
 * {
 *     val nextContextItemFromToday= driverTimeline.getNextRoadContextItem(RoadContext.UNKNOWN,
 *               Date())
 * }
 */
fun DKDriverTimeline.getNextRoadContextItem(
    contextType: RoadContext, date: Date
): DKDriverTimeline.DKRoadContextItem? {
    return findNextItem(roadContexts[contextType] ?: return null, date, null) { item, type ->
        (item as DKDriverTimeline.DKRoadContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKRoadContextItem?
}

/**
 *
 * @sample
 * {
 *     val nextContextItemFromToday= driverTimeline.getNextRoadContextItem(RoadContext.UNKNOWN,
 *               Date(), DKScoreType.SAFETY)
 * }
 */
fun DKDriverTimeline.getNextRoadContextItem(
    contextType: RoadContext, date: Date, scoreType: DKScoreType
): DKDriverTimeline.DKRoadContextItem? {
    return findNextItem(
        roadContexts[contextType] ?: return null, date, scoreType
    ) { item, type ->
        (item as DKDriverTimeline.DKRoadContextItem).hasValueForScoreType(type)
    } as DKDriverTimeline.DKRoadContextItem?
}

/**
 *
 * @sample
 * {
 *     val driverDailySaveSynthesis: DKScoreSynthesis? = driverTimeline.getDriverScoreSynthesis(DKScoreType.SAFETY, Date())
 * }
 */
fun DKDriverTimeline.getDriverScoreSynthesis(
    score: DKScoreType,
    date: Date
): DKScoreSynthesis? {
    // Returns null when the given day has no entry, even if earlier days have one. The previous
    // value comes from the nearest earlier day that has this score, not simply the day before.
    return allContextItemAt(date)?.let { allContextItem ->
        val previousContextItem = previousAllContextItemFrom(date, score)
        val scoreValue: Double? = allContextItem.getValue(score)
        val previousScoreValue: Double? = previousContextItem?.getValue(score)
        // The trend is null unless both the current and the previous scores exist.
        val evolutionTrend: DKScoreEvolutionTrend? = if (previousScoreValue == null) null else {
            if (scoreValue == null) null else {
                // A change of at most 0.1 from the previous score counts as stable
                val reducedScoreValue = scoreValue.reduceAccuracy(1)
                when {
                    // Example: previous 7.0 gives bounds 7.1 and 6.9. A current score reduced to
                    // 7.1 equals the upper bound, so it is STABLE; 7.2 is UP, and 6.8 is DOWN.
                    reducedScoreValue > previousScoreValue.plus(0.1).reduceAccuracy(1) -> DKScoreEvolutionTrend.UP
                    reducedScoreValue < previousScoreValue.minus(0.1).reduceAccuracy(1) -> DKScoreEvolutionTrend.DOWN
                    else -> DKScoreEvolutionTrend.STABLE
                }
            }
        }
        DKScoreSynthesis(
            score,
            scoreValue,
            previousScoreValue,
            evolutionTrend
        )
    }
}

/**
 *
 * @sample
 * {
 *     val allContextItem = driverTimeline.allContextItemAt(Date())
 *          if (allContextItem?.hasValueForScoreType(DKScoreType.SAFETY) == true){
 *              //Do something
 *          }
 * }
 */
fun DKDriverTimeline.DKAllContextItem.hasValueForScoreType(scoreType: DKScoreType): Boolean {
    // True exactly when getValue returns a score for that type.
    return this.getValue(scoreType) != null
}

/**
 *
 * @sample
 * {
 *     val allContextItem: DKDriverTimeline.DKAllContextItem? = driverTimeline.allContextItemAt(Date())
 *          allContextItem?.getValue(DKScoreType.SAFETY)?.let { safetyScore ->
 *              //Do something with your score
 *         }
 * }
 */
fun DKDriverTimeline.DKAllContextItem.getValue(scoreType: DKScoreType): Double? {
    // The when is exhaustive over the four score types; DISTRACTION reads phoneDistraction.
    return when (scoreType) {
        DKScoreType.SAFETY -> {
            this.safety?.score
        }
        DKScoreType.ECO_DRIVING -> {
            this.ecoDriving?.score
        }
        DKScoreType.SPEEDING -> {
            this.speeding?.score
        }
        DKScoreType.DISTRACTION -> {
            this.phoneDistraction?.score
        }
    }
}

/**
 *
 * @sample
 * {
 *     val roadContextItem = driverTimeline.getRoadContextItem(RoadContext.UNKNOWN, Date())
 *          if (roadContextItem?.hasValueForScoreType(DKScoreType.SAFETY) == true){
 *              //Do something
 *          }
 * }
 */
fun DKDriverTimeline.DKRoadContextItem.hasValueForScoreType(scoreType: DKScoreType): Boolean =
    this.getValue(scoreType) != null

/**
 *
 * @sample
 * {
 *     val roadContextItem = driverTimeline.getRoadContextItem(RoadContext.UNKNOWN, Date())
 *          roadContextItem?.getValue(DKScoreType.SAFETY)?.let { safetyScore ->
 *              //Do something with your score
 *         }
 * }
 */
fun DKDriverTimeline.DKRoadContextItem.getValue(scoreType: DKScoreType): Double? {
    return when (scoreType) {
        DKScoreType.SAFETY -> {
            this.safety?.score
        }
        DKScoreType.ECO_DRIVING -> {
            this.ecoDriving?.score
        }
        // Road-context items have no speeding or distraction score. As a result,
        // hasValueForScoreType is false for these types, and the score-typed previous or next
        // road-context lookups always return null for them.
        DKScoreType.SPEEDING, DKScoreType.DISTRACTION -> {
            null
        }
    }
}

// Item before the one of the given day; with a score type, the closest earlier item accepted by the filter
internal fun findPreviousItem(
    list: List<DKTimelineItem>,
    date: Date,
    scoreType: DKScoreType?,
    filterFunction: (DKTimelineItem, DKScoreType) -> Boolean
): DKTimelineItem? {
    // If the given day is not in the list, both helpers return null, whatever entries lie around
    // it.
    val index = list.indexOfFirst { DKDateUtils.removeTime(it.date) == DKDateUtils.removeTime(date) }
    if (index < 0) return null

    // When scoreType is set, the let block evaluates to Unit, not null, so the elvis branch is
    // skipped and a failed scan falls through to return null below. The elvis branch runs only
    // when scoreType is null.
    scoreType?.let {
        // Scans from nearest to farthest. For example, with the day at index 3, indexes 2, 1 and 0
        // are checked in that order.
        for (i in index.minus(1) downTo 0) {
            val item = list[i]
            if (filterFunction(item, scoreType)) return item
        }
    } ?: return if (index > 0) list[index.minus(1)] else null
    return null
}

// Item after the one of the given day; with a score type, the closest later item accepted by the filter
internal fun findNextItem(
    list: List<DKTimelineItem>,
    date: Date,
    scoreType: DKScoreType?,
    filterFunction: (DKTimelineItem, DKScoreType) -> Boolean
): DKTimelineItem? {
    val index = list.indexOfFirst { DKDateUtils.removeTime(it.date) == DKDateUtils.removeTime(date) }
    if (index < 0) return null

    scoreType?.let {
        // Forward scan, also nearest first, stopping at the end of the list.
        for (i in index.plus(1) until list.size) {
            val item = list[i]
            if (filterFunction(item, scoreType)) return item
        }
    } ?: return if (index < list.size - 1) list[index.plus(1)] else null
    return null
}

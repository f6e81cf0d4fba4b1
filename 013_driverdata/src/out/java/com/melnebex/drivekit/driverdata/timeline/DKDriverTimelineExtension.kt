/*
 * Adds day-based lookups to DKDriverTimeline for the all-context list and each road context's
 * list, comparing dates with the time of day removed. Two private helpers find the index of the
 * day's item and then either take its direct neighbour or scan outward for the nearest item
 * holding a given score type. getDriverScoreSynthesis pairs the day's score with the closest
 * earlier score of the same type and classifies the change. The getValue functions decide which
 * scores each item kind can hold.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.extension.DKDateUtils
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.driverdata.DateHolder
import java.util.Date

/**
 * Returns null when no item falls on the day of date. Lower index counts as previous. With no
 * scoreType, foundItem is ignored and the direct neighbour is returned even if it holds no scores:
 * a day at index 3 gives index 2, and index 0 gives null.
 */
private fun <T: DateHolder> List<T>.findPreviousContextItem(date: Date, scoreType: DKScoreType?, foundItem: ((T, DKScoreType) -> Boolean)): T? {
    val index = indexOfFirst { item -> DKDateUtils.removeTime(item.date) == DKDateUtils.removeTime(date) }
    if(index < 0) return null
    if(scoreType == null) return if(index > 0) this[index - 1] else null
    else {
        // Scans downward from index - 1, so the closest earlier item that passes foundItem wins;
        // null if none does.
        for (i in (index - 1) downTo 0) {
            val currentContextItem = this[i]
            if(foundItem(currentContextItem, scoreType)) {
                return currentContextItem
            }
        }
        return null
    }
}

/**
 * Mirrors findPreviousContextItem toward higher indexes. It gives null at the last item or when no
 * later item passes foundItem.
 */
private fun <T: DateHolder> List<T>.findNextContextItem(date: Date, scoreType: DKScoreType?, foundItem: ((T, DKScoreType) -> Boolean)): T? {
    val index = indexOfFirst { item -> DKDateUtils.removeTime(item.date) == DKDateUtils.removeTime(date) }
    if(index < 0) return null
    if(scoreType == null) return if(index < size - 1) this[index + 1] else null
    else {
        for (i in (index + 1) until size) {
            val currentContextItem = this[i]
            if(foundItem(currentContextItem, scoreType)) {
                return currentContextItem
            }
        }
        return null
    }
}

/*****************
 ** All Context **
 *****************/

fun DKDriverTimeline.allContextItemAt(date: Date): DKDriverTimeline.DKAllContextItem? {
    // Null when no item shares the calendar day of date; only the first match is returned.
    return allContext.find { item -> DKDateUtils.removeTime(item.date) == DKDateUtils.removeTime(date)}
}

fun DKDriverTimeline.previousAllContextItemFrom(date: Date): DKDriverTimeline.DKAllContextItem? {
    return allContext.findPreviousContextItem(date, null) { item, type -> item.hasValueForScoreType(type) }
}

/**
 * Skips earlier days that lack this score type and returns the nearest one that has it.
 */
fun DKDriverTimeline.previousAllContextItemFrom(date: Date, scoreType: DKScoreType): DKDriverTimeline.DKAllContextItem? {
    return allContext.findPreviousContextItem(date, scoreType) { item, type -> item.hasValueForScoreType(type) }
}

fun DKDriverTimeline.nextAllContextItemFrom(date: Date): DKDriverTimeline.DKAllContextItem? {
    return allContext.findNextContextItem(date, null) { item, type -> item.hasValueForScoreType(type) }
}

fun DKDriverTimeline.nextAllContextItemFrom(date: Date, scoreType: DKScoreType): DKDriverTimeline.DKAllContextItem? {
    return allContext.findNextContextItem(date, scoreType) { item, type -> item.hasValueForScoreType(type) }
}

/*******************
 ** Road Context **
 *******************/

fun DKDriverTimeline.getRoadContextItem(contextType: RoadContext, date: Date): DKDriverTimeline.DKRoadContextItem? {
    // Null both when contextType has no list in roadContexts and when no item matches the day.
    return roadContexts[contextType]?.find { item -> DKDateUtils.removeTime(item.date) == DKDateUtils.removeTime(date) }
}

fun DKDriverTimeline.getPreviousRoadContextItem(contextType: RoadContext, date: Date): DKDriverTimeline.DKRoadContextItem? {
    return roadContexts[contextType]?.findPreviousContextItem(date, null) { item, type -> item.hasValueForScoreType(type) }
}

/**
 * Always null for PHONE_DISTRACTION or SPEEDING, since DKRoadContextItem.getValue never yields
 * those.
 */
fun DKDriverTimeline.getPreviousRoadContextItem(contextType: RoadContext, date: Date, scoreType: DKScoreType): DKDriverTimeline.DKRoadContextItem? {
    return roadContexts[contextType]?.findPreviousContextItem(date, scoreType) { item, type -> item.hasValueForScoreType(type) }
}

fun DKDriverTimeline.getNextRoadContextItem(contextType: RoadContext, date: Date): DKDriverTimeline.DKRoadContextItem? {
    return roadContexts[contextType]?.findNextContextItem(date, null) { item, type -> item.hasValueForScoreType(type) }
}

fun DKDriverTimeline.getNextRoadContextItem(contextType: RoadContext, date: Date, scoreType: DKScoreType): DKDriverTimeline.DKRoadContextItem? {
    return roadContexts[contextType]?.findNextContextItem(date, scoreType) { item, type -> item.hasValueForScoreType(type) }
}


/**************************
 ** Driver Score Synthesis
 **************************/

fun DKDriverTimeline.getDriverScoreSynthesis(score: DKScoreType, date: Date): DKScoreSynthesis? {
    val currentAllContextItem = allContextItemAt(date)
    // Only a missing day item gives null. A day item lacking this score still yields a synthesis,
    // with a null current value and no trend.
    currentAllContextItem ?: return null
    val previousAllContextItem = previousAllContextItemFrom(date, score)

    val currentScoreValue = currentAllContextItem.getValue(score)
    val previousScoreValue = previousAllContextItem?.getValue(score)
    // A trend needs both values. With previous 70.0 the limits are 70.1 and 69.9, so a current
    // 70.1 is STABLE, 70.2 is UP and 69.8 is DOWN.
    val trend: DKScoreEvolutionTrend? = if(previousScoreValue != null && currentScoreValue != null) {
        val currentRoundedValue = reduceAccuracy(currentScoreValue, 1)
        val previousPlus0Point1 = reduceAccuracy(previousScoreValue + 0.1, 1)
        val previousLess0Point1 = reduceAccuracy(previousScoreValue - 0.1, 1)
        when {
            currentRoundedValue > previousPlus0Point1 -> DKScoreEvolutionTrend.UP
            currentRoundedValue < previousLess0Point1 -> DKScoreEvolutionTrend.DOWN
            else -> DKScoreEvolutionTrend.STABLE
        }
    } else null

    return DKScoreSynthesis(score, currentScoreValue, previousScoreValue, trend)
}

/***************************
 ** DKAllContextItem
 ***************************/

fun DKDriverTimeline.DKAllContextItem.hasValueForScoreType(scoreType: DKScoreType): Boolean {
    // Passed as foundItem by the score-filtered searches above.
    return getValue(scoreType) != null
}

fun DKDriverTimeline.DKAllContextItem.getValue(scoreType: DKScoreType): Double? {
    // The when has no else branch, so each DKScoreType needs a branch here.
    return when(scoreType) {
        DKScoreType.PHONE_DISTRACTION -> phoneDistraction?.score
        DKScoreType.ECO_DRIVING -> ecoDriving?.score
        DKScoreType.SAFETY -> safety?.score
        DKScoreType.SPEEDING -> speeding?.score
    }
}

/***************************
 ** DKRoadContextItem
 ***************************/

fun DKDriverTimeline.DKRoadContextItem.hasValueForScoreType(scoreType: DKScoreType): Boolean {
    return getValue(scoreType) != null
}

fun DKDriverTimeline.DKRoadContextItem.getValue(scoreType: DKScoreType): Double? {
    return when(scoreType) {
        // Road context items hold no phone distraction or speeding score, so these always read as
        // absent.
        DKScoreType.PHONE_DISTRACTION -> null
        DKScoreType.ECO_DRIVING -> ecoDriving?.score
        DKScoreType.SAFETY -> safety?.score
        DKScoreType.SPEEDING -> null
    }
}

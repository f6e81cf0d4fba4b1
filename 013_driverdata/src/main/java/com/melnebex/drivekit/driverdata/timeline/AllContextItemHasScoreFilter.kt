/*
 * Adapts DKAllContextItem.hasValueForScoreType into a function of item and score type, with a
 * shared companion instance for use as a predicate argument.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

internal class AllContextItemHasScoreFilter: (DKDriverTimeline.DKAllContextItem, DKScoreType) -> Boolean {
    companion object {
        internal val instance =
            AllContextItemHasScoreFilter()
    }

    override fun invoke(allContextItem: DKDriverTimeline.DKAllContextItem, scoreType: DKScoreType): Boolean {
        return allContextItem.hasValueForScoreType(scoreType)
    }
}

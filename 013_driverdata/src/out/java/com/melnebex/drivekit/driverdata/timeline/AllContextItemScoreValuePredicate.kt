/*
 * Returns whatever hasValueForScoreType reports for the given DKAllContextItem and score type,
 * packaged as a function object reachable through one companion instance.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

internal class AllContextItemScoreValuePredicate: (DKDriverTimeline.DKAllContextItem, DKScoreType) -> Boolean {
    companion object {
        internal val instance =
            AllContextItemScoreValuePredicate()
    }

    override fun invoke(allContextItem: DKDriverTimeline.DKAllContextItem, scoreType: DKScoreType): Boolean {
        return allContextItem.hasValueForScoreType(scoreType)
    }
}

/*
 * Forwards an all-context item and score type to hasValueForScoreType and returns its Boolean
 * unchanged; callers reuse the single companion instance.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

internal class AllContextItemScoreCheck: (DKDriverTimeline.DKAllContextItem, DKScoreType) -> Boolean {
    companion object {
        internal val instance =
            AllContextItemScoreCheck()
    }

    override fun invoke(allContextItem: DKDriverTimeline.DKAllContextItem, scoreType: DKScoreType): Boolean {
        return allContextItem.hasValueForScoreType(scoreType)
    }
}

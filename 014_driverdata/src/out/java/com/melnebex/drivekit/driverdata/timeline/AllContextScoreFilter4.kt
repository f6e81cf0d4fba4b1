/*
 * Exposes hasValueForScoreType as a function object over a DKAllContextItem and DKScoreType,
 * returning its Boolean result unchanged for filtering.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKAllContextItem

internal object AllContextScoreFilter4 : (DKAllContextItem, DKScoreType) -> Boolean {
    override fun invoke(item: DKAllContextItem, scoreType: DKScoreType): Boolean {
        return hasValueForScoreType(item, scoreType)
    }
}

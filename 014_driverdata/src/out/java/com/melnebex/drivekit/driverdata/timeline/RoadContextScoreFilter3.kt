/*
 * Exposes hasValueForScoreType as a function object over a DKRoadContextItem and DKScoreType,
 * returning its Boolean result unchanged for filtering.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKRoadContextItem

internal object RoadContextScoreFilter3 : (DKRoadContextItem, DKScoreType) -> Boolean {
    override fun invoke(item: DKRoadContextItem, scoreType: DKScoreType): Boolean {
        return hasValueForScoreType(item, scoreType)
    }
}

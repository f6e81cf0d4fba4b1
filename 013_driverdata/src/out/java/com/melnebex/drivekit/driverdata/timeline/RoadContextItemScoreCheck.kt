/*
 * Delegates straight to hasValueForScoreType on the given DKRoadContextItem, so its result matches
 * that method for every score type; the companion holds one reusable instance.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

internal class RoadContextItemScoreCheck: (DKDriverTimeline.DKRoadContextItem, DKScoreType) -> Boolean {
    companion object {
        internal val instance =
            RoadContextItemScoreCheck()
    }

    override fun invoke(roadContextItem: DKDriverTimeline.DKRoadContextItem, scoreType: DKScoreType): Boolean {
        return roadContextItem.hasValueForScoreType(scoreType)
    }
}

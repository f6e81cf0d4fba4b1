/*
 * Exposes the road-context item's hasValueForScoreType check as a (DKRoadContextItem, DKScoreType)
 * -> Boolean function through a single shared companion instance, adding no logic of its own.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

internal class RoadContextItemScoreValuePredicate: (DKDriverTimeline.DKRoadContextItem, DKScoreType) -> Boolean {
    companion object {
        internal val instance =
            RoadContextItemScoreValuePredicate()
    }

    override fun invoke(roadContextItem: DKDriverTimeline.DKRoadContextItem, scoreType: DKScoreType): Boolean {
        return roadContextItem.hasValueForScoreType(scoreType)
    }
}

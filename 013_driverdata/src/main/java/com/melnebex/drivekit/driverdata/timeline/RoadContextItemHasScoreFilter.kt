/*
 * Wraps DKRoadContextItem.hasValueForScoreType as a two-argument Boolean function, exposing one
 * shared instance that can be passed wherever an item and score type predicate is expected.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

internal class RoadContextItemHasScoreFilter: (DKDriverTimeline.DKRoadContextItem, DKScoreType) -> Boolean {
    companion object {
        internal val instance =
            RoadContextItemHasScoreFilter()
    }

    override fun invoke(roadContextItem: DKDriverTimeline.DKRoadContextItem, scoreType: DKScoreType): Boolean {
        return roadContextItem.hasValueForScoreType(scoreType)
    }
}

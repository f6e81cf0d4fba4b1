package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.scoreslevels.DKScoreType

/**
 * @param scoreType The type of the score to which this synthesis is about.
 * @param scoreValue The synthesized score.
 * @param previousScoreValue The previous synthesized score.
 * @param evolutionTrend The evolution trend of the score.
 *
 * @see getDriverScoreSynthesis
 *
 * @sample
 * {
 *     val dailyScoreSynthesis = driverTimeline.getDriverScoreSynthesis(DKScoreType.SAFETY, date)
 * }
 */
data class DKScoreSynthesis (
    val scoreType: DKScoreType,
    val scoreValue: Double?,
    val previousScoreValue: Double?,
    val evolutionTrend: DKScoreEvolutionTrend?
)

package com.melnebex.drivekit.core.scoreslevels

import java.io.Serializable

/**
 * DK score.
 */
internal data class DKScore(
    /**
     * [DKScoreType] score type
     */
    val type: DKScoreType,
    /**
     * Score levels.
     */
    val levels: List<Double>
) : Serializable

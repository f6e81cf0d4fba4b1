/*
 * Serializable scores for one synthesis type: overall, current week and current month.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class ScoresTimeRange(val synthesisType: SynthesisType, val overall: Double,
                           val currentWeek: Double, val currentMonth: Double) : Serializable

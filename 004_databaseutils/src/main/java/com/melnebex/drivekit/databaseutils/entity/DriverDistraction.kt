/*
 * Serializable record of a driver's phone-unlock distraction figures: count, duration, distance
 * and their percentages, an overall score, and optional unlock and call scores.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class DriverDistraction(val nbUnlock: Int,
                             val durationUnlock: Double,
                             val durationPercentUnlock: Double,
                             val distanceUnlock: Double,
                             val distancePercentUnlock: Double,
                             val score: Double,
                             val scoreUnlock: Double?,
                             val scoreCall: Double?) : Serializable

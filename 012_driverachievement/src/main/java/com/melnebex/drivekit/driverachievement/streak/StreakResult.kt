/*
 * Describes one streak by its distance, duration, start and end dates, and trip count.
 */
package com.melnebex.drivekit.driverachievement.streak

import java.io.Serializable
import java.util.Date

data class StreakResult(val distance: Double, val duration: Double, val startDate: Date, val endDate: Date, val tripNumber: Int) : Serializable

/*
 * Serializable value holding one streak's distance, duration, start and end dates and trip count,
 * compared by value.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable
import java.util.Date

data class StreakResult(val distance: Double,
                        val duration: Double,
                        val startDate: Date,
                        val endDate: Date,
                        val tripNumber: Int) : Serializable

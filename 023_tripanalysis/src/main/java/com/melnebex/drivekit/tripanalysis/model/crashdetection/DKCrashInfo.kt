package com.melnebex.drivekit.tripanalysis.model.crashdetection

import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashStatus
import java.io.Serializable
import java.util.Date

/**
 * Data model of crash record.
 *
 * @param crashId Crash ID.
 * @param date Date of crash.
 * @param status Status of crash.
 * @param probability Probability of the crash.
 * @param latitude Latitude of crash.
 * @param longitude Longitude of crash.
 * @param velocity Velocity of crash.
 * @param userLocationUrl User location URL.
 */
data class DKCrashInfo(val crashId: String, val date: Date, val status: CrashStatus, val probability: Short, val latitude: Double, val longitude: Double, val velocity: Double, val userLocationUrl: String?): Serializable

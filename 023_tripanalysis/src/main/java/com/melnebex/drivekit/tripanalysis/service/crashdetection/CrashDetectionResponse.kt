/*
 * Holds one crash detection result as a serializable value: crash id, date, confirmation status,
 * probability, position, velocity and an optional user location link, with message kept private.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import java.io.Serializable
import java.util.Date

data class CrashDetectionResponse(private val message: String,
                                  val crashId: String,
                                  val date: Date,
                                  val status: CrashStatus,
                                  val probability: Short,
                                  val latitude: Double,
                                  val longitude: Double,
                                  val velocity: Double,
                                  val userLocationUrl: String?): Serializable

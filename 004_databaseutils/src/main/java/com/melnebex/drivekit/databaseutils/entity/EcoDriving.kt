/*
 * Serializable record of eco-driving results: an overall score, acceleration, main and
 * deceleration scores with their standard deviations, and an integer energy class.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class EcoDriving(val score: Double,
                      val scoreAccel: Double,
                      val scoreMain: Double,
                      val scoreDecel: Double,
                      val stdDevAccel: Double,
                      val stdDevMain: Double,
                      val stdDevDecel: Double,
                      val energyClass: Int): Serializable

package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data about the eco-driving of the driver.
 *
 * @property score eco-driving's score, situational
 * @property scoreAccel acceleration's eco-driving's score, situational
 * @property scoreMain maintaming constant speed eco-driving's score, situational
 * @property scoreDecel decceleration's eco-driving's score, situational
 * @property stdDevAccel standard deviation of the acceleration, situational
 * @property stdDevMain standard deviation of the maintaining constant speed, situational
 * @property stdDevDecel standard deviation of the decceleration, situational
 * @property energyClass Label to the trip score
 */
internal data class EcoDriving(
    val score: Double,
    val scoreAccel: Double,
    val scoreMain: Double,
    val scoreDecel: Double,
    val stdDevAccel: Double,
    val stdDevMain: Double,
    val stdDevDecel: Double,
    val energyClass: Int
): Serializable

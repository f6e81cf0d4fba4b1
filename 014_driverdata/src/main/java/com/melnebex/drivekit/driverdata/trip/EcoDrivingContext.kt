package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data about the eco-driving of the driver, situational.
 *
 * @property contextId Id of the eco-driving's context
 * @property distance total distance
 * @property duration total duration
 * @property efficiencyScore eco-driving's score, situational
 * @property scoreAccel acceleration's eco-driving's score, situational
 * @property scoreMain maintaming constant speed eco-driving's score, situational
 * @property scoreDecel decceleration's eco-driving's score, situational
 */
internal data class EcoDrivingContext(
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val efficiencyScore: Double,
    val scoreAccel: Double,
    val scoreMain: Double,
    val scoreDecel: Double
): Serializable

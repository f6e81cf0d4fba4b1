package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data about the distraction of the driver.
 *
 * @property nbUnlock number of time the phone was unlock during the trip in moving
 * @property durationUnlock time where the driver was handling the phone
 * @property durationPercentUnlock percentage of the time where the driver was using the phone
 * @property distanceUnlock distance where the driver was handling the phone
 * @property distancePercentUnlock percentage of the distance where the driver was using the phone
 * @property score driver's score of distraction
 * @property scoreUnlock driver's distraction score for the UNLOCK distraction type
 * @property scoreCall driver's distraction score for the CALL distraction type
 * @property calls list of phone calls for the current trip
 */
internal data class DriverDistraction(
    val nbUnlock: Int,
    val durationUnlock: Double,
    val durationPercentUnlock: Double,
    val distanceUnlock: Double,
    val distancePercentUnlock: Double,
    val score: Double,
    val scoreUnlock: Double?,
    val scoreCall: Double?,
    val calls: List<CallResponse>?

): Serializable

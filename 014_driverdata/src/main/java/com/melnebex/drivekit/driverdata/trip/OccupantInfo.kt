/*
 * Pairs an occupant role string with an integer passenger probability; unlike the request classes,
 * it is not Serializable.
 */
package com.melnebex.drivekit.driverdata.trip

data class OccupantInfo(val role: String, val passengerProbability: Int)

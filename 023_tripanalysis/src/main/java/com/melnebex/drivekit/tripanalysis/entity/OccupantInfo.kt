/*
 * Pairs an occupant role string with an integer passenger probability.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class OccupantInfo(
    val role: String,
    val passengerProbability: Int
): Serializable

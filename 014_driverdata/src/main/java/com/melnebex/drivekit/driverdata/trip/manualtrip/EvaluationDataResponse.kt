/*
 * Serializable evaluation score of a trip, with an optional comment.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import java.io.Serializable

data class EvaluationDataResponse(
    val evaluation : Int,
    val comment : String?
) : Serializable

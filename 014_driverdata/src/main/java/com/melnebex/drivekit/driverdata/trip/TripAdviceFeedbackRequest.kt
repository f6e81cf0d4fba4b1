/*
 * Rates the advice on trip itinId, with optional feedback and comment.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class TripAdviceFeedbackRequest(
    val itinId: String,
    val evaluation: Int,
    val feedback: Int?,
    val comment: String?
):Serializable

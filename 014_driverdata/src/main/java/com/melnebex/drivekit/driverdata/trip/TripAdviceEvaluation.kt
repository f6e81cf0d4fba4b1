package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data describing an advice evaluation.
 *
 * @property evaluation User's evaluation.
 * @property feedback User's feedback of the advice.
 * @property comment User's comment.
 */
data class TripAdviceEvaluation(val evaluation: Int, val feedback: Int, val comment: String?) :
    Serializable

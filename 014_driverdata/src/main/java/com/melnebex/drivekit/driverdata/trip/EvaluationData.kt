package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data about the evaluation.
 *
 * @property evaluation the trip's evaluation
 * @property comment the trip's comment
 */
internal data class EvaluationData(
    val evaluation: Int,
    val comment: String?
): Serializable

/*
 * Serializable data holder for an integer evaluation that defaults to 0 and an optional comment
 * that defaults to null.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class EvaluationDataRequest(
    val evaluation: Int = 0,
    val comment: String? = null
): Serializable

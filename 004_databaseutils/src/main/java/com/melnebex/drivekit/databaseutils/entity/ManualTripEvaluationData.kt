/*
 * Holds an evaluation score, defaulting to 0, and an optional comment.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ManualTripEvaluationData (var evaluation: Int = 0, var comment: String? = null)
    : Serializable

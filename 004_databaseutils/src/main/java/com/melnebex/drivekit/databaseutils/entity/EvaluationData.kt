/*
 * Serializable pair of an optional evaluation and comment, each possibly null.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class EvaluationData(val evaluation: Int?, val comment: String?) : Serializable

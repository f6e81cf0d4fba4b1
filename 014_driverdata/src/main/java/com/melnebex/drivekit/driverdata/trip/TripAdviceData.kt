package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data describing an advice.
 *
 * @property id Identifier of the advice.
 * @property title Advice title.
 * @property message Advice message.
 * @property messageId Advice message identifier.
 * @property theme Advice theme.
 * @property adviceEvaluation Evaluation of the advice (@see [TripAdviceEvaluation]).
 */
data class TripAdviceData(
        val id: String?,
        val title: String?,
        val message: String?,
        val messageId: String?,
        val theme: String?,
        val adviceEvaluation: TripAdviceEvaluation?
) : Serializable

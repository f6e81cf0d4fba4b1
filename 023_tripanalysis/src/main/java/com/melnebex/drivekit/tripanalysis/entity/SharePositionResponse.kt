/*
 * Holds one non-null message; two responses are equal when their messages match.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class SharePositionResponse(
    val message: String
)

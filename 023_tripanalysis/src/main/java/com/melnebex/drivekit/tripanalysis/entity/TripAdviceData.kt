/*
 * Immutable, serializable advice record whose fields may all be null.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class TripAdviceData(
    val id: String?,
    val title: String?,
    val message: String?,
    val messageId: String?,
    val theme: String?
): Serializable

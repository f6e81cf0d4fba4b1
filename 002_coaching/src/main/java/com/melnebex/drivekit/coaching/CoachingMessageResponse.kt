/*
 * Shape of one coaching message as parsed from the server reply, before
 * CoachingMessageSyncListener converts its integer and string codes to enums.
 */
package com.melnebex.drivekit.coaching

import java.util.Date

internal data class CoachingMessageResponse (
    val id: String,
    val title: String?,
    val message: String,
    val emissionDate: Date,
    val startDate: Date?,
    val endDate: Date?,
    val read: Boolean,
    val senderFirstname: String,
    val senderLastname: String,
    val type: Int,
    val theme: Int,
    val reportType: String?
)

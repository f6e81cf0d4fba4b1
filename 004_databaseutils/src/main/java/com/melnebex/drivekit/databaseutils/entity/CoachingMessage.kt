/*
 * Room entity for one coaching message, also Serializable so the same object can be stored and
 * passed as serialized data.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

@Entity
data class CoachingMessage(
    @PrimaryKey
    val messageId: String,
    val title: String?,
    val message: String,
    val emissionDate: Date,
    val startDate: Date?,
    val endDate: Date?,
    var read: Boolean,
    val senderFirstName: String,
    val senderLastName: String,
    val type: DKCoachingType,
    val theme: DKCoachingTheme,
    val reportType: DKReportType?
) : Serializable

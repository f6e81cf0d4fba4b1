package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row per challenge. conditions and driverConditions hold each value as JSON text; groups
 * and status go through the converters.
 */
@Entity
data class Challenge(
    @PrimaryKey
    val challengeId: String,
    val title: String,
    val description: String,
    val conditionsDescription: String?,
    val startDate: Date,
    val endDate: Date,
    val conditions: Map<String, String>,
    val rankKey: String?,
    val themeCode: Int,
    val iconCode: Int,
    val type: Int,
    var isRegistered: Boolean,
    val conditionsFilled: Boolean,
    val driverConditions: Map<String, String>,
    val groups: List<ChallengeGroup>,
    val rules: String?,
    val optinText: String?,
    val status: ChallengeStatus,
    val nbDriverRegistered: Int,
    val nbDriverRanked: Int,
    val rank: Int
)

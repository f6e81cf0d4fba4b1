package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by challengeId like Challenge. The two stats objects are stored as prefixed columns.
 */
@Entity
data class ChallengeDetail(
    @PrimaryKey
    val challengeId: String,
    @Embedded(prefix = "DriverStats_")
    val driverStats: ChallengeDriverStats,
    @Embedded(prefix = "ChallengeStats_")
    val challengeStats: ChallengeStats,
    val driversRanked: List<ChallengeDriverRanked>?,
    val userIndex: Int,
    val nbDriverRegistered: Int,
    val nbDriverRanked: Int,
    val isRegistered: Boolean,
    val conditionsFilled: Boolean,
    val itinIds: List<String>
)

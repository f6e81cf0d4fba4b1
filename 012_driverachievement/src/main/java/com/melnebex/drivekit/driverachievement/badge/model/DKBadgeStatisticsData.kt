/*
 * Immutable value holder with the same per-level bronze, silver and gold counts, but without the
 * three overall figures.
 */
package com.melnebex.drivekit.driverachievement.badge.model

import java.io.Serializable

data class DKBadgeStatisticsData(
    val acquiredBronze: Int,
    val acquiredSilver: Int,
    val acquiredGold: Int,
    val remainingBronze: Int,
    val remainingSilver: Int,
    val remainingGold: Int,
    val totalBronze: Int,
    val totalSilver: Int,
    val totalGold: Int
) : Serializable

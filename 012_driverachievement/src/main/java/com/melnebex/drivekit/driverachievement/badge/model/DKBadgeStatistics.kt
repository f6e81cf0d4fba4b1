/*
 * Immutable value holder for badge counts: acquired, remaining and total, each given overall and
 * per bronze, silver and gold level.
 */
package com.melnebex.drivekit.driverachievement.badge.model

import java.io.Serializable

data class DKBadgeStatistics(
    val acquired: Int,
    val acquiredBronze: Int,
    val acquiredSilver: Int,
    val acquiredGold: Int,
    val remaining: Int,
    val remainingBronze: Int,
    val remainingSilver: Int,
    val remainingGold: Int,
    val total: Int,
    val totalBronze: Int,
    val totalSilver: Int,
    val totalGold: Int
) : Serializable

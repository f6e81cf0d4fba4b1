/*
 * Builds a DKBadgeStatisticsData by copying all nine counts from a DKBadgeStatistics unchanged:
 * the acquired, remaining and total numbers for each of bronze, silver and gold.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatistics
import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatisticsData

internal fun DKBadgeStatistics.toBadgeStatisticsData() = DKBadgeStatisticsData(
    acquiredBronze = acquiredBronze,
    acquiredSilver = acquiredSilver,
    acquiredGold = acquiredGold,
    remainingBronze = remainingBronze,
    remainingSilver = remainingSilver,
    remainingGold = remainingGold,
    totalBronze = totalBronze,
    totalSilver = totalSilver,
    totalGold = totalGold
)

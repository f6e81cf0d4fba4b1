/*
 * Tallies badge levels into total and acquired counts per bronze, silver and gold, and derives the
 * remaining counts from them. It is used after a badge sync and as the fallback when no statistics
 * are saved.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.databaseutils.entity.Badge
import com.melnebex.drivekit.databaseutils.entity.Level
import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatistics

internal object BadgeStatisticsCalculator {

    /**
     * Each BadgeCharacteristics adds one to its level's total. It also counts as acquired once
     * progressValue reaches its threshold (>=), so progress 10 against threshold 10 is acquired
     * while 9 is not. An empty list yields all zeros.
     */
    fun computeStatistics(badges: List<Badge>): DKBadgeStatistics {
        var acquiredBronze = 0
        var totalBronze = 0
        var acquiredSilver = 0
        var totalSilver = 0
        var acquiredGold = 0
        var totalGold = 0

        for (badge in badges) {
            for (badgeCharacteristics in badge.badgeCharacteristics) {
                when (badgeCharacteristics.level) {
                    Level.BRONZE -> {
                        if (badgeCharacteristics.progressValue >= badgeCharacteristics.threshold) {
                            acquiredBronze++
                        }
                        totalBronze++
                    }
                    Level.SILVER -> {
                        if (badgeCharacteristics.progressValue >= badgeCharacteristics.threshold) {
                            acquiredSilver++
                        }
                        totalSilver++
                    }
                    Level.GOLD -> {
                        if (badgeCharacteristics.progressValue >= badgeCharacteristics.threshold) {
                            acquiredGold++
                        }
                        totalGold++
                    }
                }
            }
        }

        // For example, bronze 3 of 4, silver 1 of 4 and gold 0 of 4 give acquired 4, total 12 and
        // remaining 8, with remainingBronze 1.
        val acquired = acquiredBronze + acquiredSilver + acquiredGold
        val total = totalBronze + totalSilver + totalGold
        return DKBadgeStatistics(
            acquired = acquired,
            acquiredBronze = acquiredBronze,
            acquiredSilver = acquiredSilver,
            acquiredGold = acquiredGold,
            remaining = total - acquired,
            remainingBronze = totalBronze - acquiredBronze,
            remainingSilver = totalSilver - acquiredSilver,
            remainingGold = totalGold - acquiredGold,
            total = total,
            totalBronze = totalBronze,
            totalSilver = totalSilver,
            totalGold = totalGold
        )
    }
}

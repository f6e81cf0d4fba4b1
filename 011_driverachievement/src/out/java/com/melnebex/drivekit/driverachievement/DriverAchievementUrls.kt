/*
 * Builds the streak, badge and ranking endpoint URLs from the configured base URL. It also builds
 * the per-ranking sync id that pairs a ranking request with its listener.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKit

internal object DriverAchievementUrls {
    fun buildRankingSyncIdentifier(
        rankingType: String, rankingPeriod: String, groupName: String
    ): String {
        return "drivekit-ranking-$rankingType-$rankingPeriod-$groupName-sync-identifier"
    }

    /**
     * Evaluated once, when the object is first used, so a base URL changed afterwards is not
     * picked up.
     */
    val streaksUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/games/streaks"
    val badgesUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/achievements/badges"
    val rankingUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/ranking"
}

/*
 * Builds the achievement endpoint URLs on the DriveKit base URL, and makes the string that
 * identifies each ranking sync.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKit

/**
 * The URL vals are computed once, when the object is first accessed, so DriveKit.config.baseUrl
 * must be set before then.
 */
object DriverAchievementUrls {
    val streaksUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/games/streaks"
    val badgesUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/achievements/badges"
    val rankingUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/ranking"

    fun buildRankingSyncIdentifier(rankingType: String, rankingPeriod: String, groupName: String): String =
        "drivekit-ranking-$rankingType-$rankingPeriod-$groupName-sync-identifier"
}

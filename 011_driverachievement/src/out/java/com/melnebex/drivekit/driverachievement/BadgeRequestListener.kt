/*
 * Turns the badge list from the badge sync request into stored Badge entities and reports the
 * result to the one waiting caller. onResponse gives each entry a category from its theme key and
 * drops unknown themes. createBadge builds its per-level characteristics. The stored badges and
 * the cached statistics are then replaced, and the count of newly acquired badges is found against
 * the previously cached statistics. onErrorResponse logs the failure and hands the caller whatever
 * the database already holds. Both paths clear queryListener before the callback runs, so each
 * callback fires once.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Badge
import com.melnebex.drivekit.databaseutils.entity.BadgeCategory
import com.melnebex.drivekit.databaseutils.entity.BadgeCharacteristics
import com.melnebex.drivekit.databaseutils.entity.Level
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess
import com.melnebex.drivekit.driverachievement.badge.BadgeResponse
import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatisticsData

/**
 * Registered with NetworkingTaskManager under the badge sync id in DriveKitDriverAchievement's
 * init. The body arrives as Any and is cast to a list of BadgeResponse in onResponse.
 */
class BadgeRequestListener : RequestListener<Any>(BadgeResponseTypeToken().type) {
    /**
     * Callback of the caller waiting on the in-flight request. getBadges sets it, and replaces it
     * when a request is already pending, so only the latest caller is notified.
     */
    var queryListener: BadgesCallback? = null

    override fun onResponse(response: Any) {
        val badgeResponses = response as List<BadgeResponse>
        // Declared as List but built as an ArrayList, and appended to through a cast below.
        val badges: List<Badge> = ArrayList()
        for (badgeResponse in badgeResponses) {
            val themeKey = badgeResponse.themeKey
            // The theme key picks the category. Any key not listed yields null and that entry is
            // not stored.
            val badge: Badge? = when(themeKey) {
                "badge_rain_trip_theme",
                "badge_range_long_theme",
                "badge_range_short_theme",
                "badge_distance_beginer_theme",
                "badge_range_average_theme",
                "badge_trip_number_theme",
                "badge_distance_expert_theme",
                "badge_extra_urban_distance_theme",
                "badge_urban_distance_theme",
                "badge_distance_intermediate_theme",
                "badge_night_trip_theme",
                "badge_expressway_distance_theme" -> {
                    createBadge(badgeResponse, BadgeCategory.GENERIC)
                }
                "badge_adherence_theme",
                "badge_safety_theme",
                "badge_braking_theme",
                "badge_acceleration_theme" -> {
                    createBadge(badgeResponse, BadgeCategory.SAFETY)
                }

                "badge_efficiency_extra_urban_theme",
                "badge_efficiency_expressway_theme",
                "badge_efficiency_urban_theme" -> {
                    createBadge(badgeResponse, BadgeCategory.ECO_DRIVING)
                }
                "badge_phone_call_theme" -> {
                    createBadge(badgeResponse, BadgeCategory.CALL)
                }
                "badge_phone_distraction_theme" -> {
                    createBadge(badgeResponse, BadgeCategory.PHONE_DISTRACTION)
                }
                else -> {
                    null
                }
            }
            if (badge != null) {
                (badges as ArrayList<Badge?>).add(badge)
            }
        }

        // Read before saving, so it reflects the previous sync's cached statistics, or the stored
        // badges when no cache exists yet.
        val lastComputed = DriveKitDriverAchievement.getBadgeStatistics().acquired
        // Statistics of the freshly parsed badges. They feed both the new cache and the newly
        // acquired count.
        val newComputed = badges.compute()

        // An empty result leaves the stored badges and cached statistics untouched, so the
        // callback below still receives the old badges.
        if (badges.isNotEmpty()) {
            // Deleting before saving replaces the whole set, so themes the server no longer
            // returns are removed.
            DbAchievementAccess.deleteAllBadges()
            DbAchievementAccess.saveBadges(badges)
            // Caches the nine per-level counts. getBadgeStatistics later rebuilds the sums from
            // them.
            DriveKitSharedPreferencesUtils.setSerializable(
                "drivekit-badges-statistics", DKBadgeStatisticsData(
                    newComputed.acquiredBronze,
                    newComputed.acquiredSilver,
                    newComputed.acquiredGold,
                    newComputed.remainingBronze,
                    newComputed.remainingSilver,
                    newComputed.remainingGold,
                    newComputed.totalBronze,
                    newComputed.totalSilver,
                    newComputed.totalGold
                )
            )
        }

        queryListener?.let { listener ->
            val newBadgesAcquired = if (newComputed.acquired - lastComputed > 0) newComputed.acquired - lastComputed else 0

            // Cleared before calling back, so a getBadges call made inside the callback starts a
            // fresh request instead of only replacing this callback.
            DriveKitDriverAchievement.getRequestBadgeListener().queryListener = null

            // Badges are read back from the database, so the caller sees exactly what was stored.
            listener.listener.onResponse(BadgeSyncStatus.NO_ERROR, DbAchievementAccess.findAllBadges(), newBadgesAcquired)
        }
    }

    /**
     * Builds one Badge with the response's theme key and the given category. It holds one
     * BadgeCharacteristics per level, in response order.
     */
    private fun createBadge(badgeResponse: BadgeResponse, category: BadgeCategory): Badge {
        val levelResponses = badgeResponse.levels
        val characteristics = ArrayList<BadgeCharacteristics>()
        for (levelResponse in levelResponses) {
            characteristics.add(
                BadgeCharacteristics(
                    Level.getEnum(badgeResponse.levels.indexOf(levelResponse)),
                    levelResponse.nameKey,
                    levelResponse.iconKey,
                    levelResponse.defaultIconKey,
                    levelResponse.descriptionKey,
                    levelResponse.progressKey,
                    levelResponse.progressValue,
                    levelResponse.congratsKey,
                    levelResponse.threshold
                )
            )
        }
        return Badge(
            badgeResponse.themeKey,
            characteristics,
            category
        )
    }

    /**
     * On failure the stored badges and statistics stay as they are. The waiting caller, if any,
     * gets the cached badges with FAILED_TO_SYNC_BADGES_CACHE_ONLY and zero new badges.
     */
    override fun onErrorResponse(code: Int, errorType: RequestError, message: String) {
        val errorMessage =
            "Failed to synchronize Badges with status code : $code, errorType : $errorType and message : $message"
        DriveKitLog.e("DriveKit Driver Achievement", errorMessage)
        queryListener?.let { listener ->
            DriveKitDriverAchievement.getRequestBadgeListener().queryListener = null
            listener.listener.onResponse(
                BadgeSyncStatus.FAILED_TO_SYNC_BADGES_CACHE_ONLY,
                DbAchievementAccess.findAllBadges(),
                0
            )
        }
    }
}

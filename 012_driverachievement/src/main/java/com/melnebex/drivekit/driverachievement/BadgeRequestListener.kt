/*
 * Turns the server's badge list into stored Badge entities and reports the outcome to whichever
 * BadgesSyncCallback is currently set. Each response entry gets a category from its theme key, and
 * entries with unknown themes are dropped. When at least one badge survives, the stored badges and
 * the saved statistics are replaced together. The count of newly acquired badges is the rise in
 * acquired levels since the previous statistics. DriveKitDriverAchievement.getBadges sets the
 * callback before queuing a request and treats a non-null callback as a sync already in flight.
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
import kotlin.math.max

 /**
  * The type token handed to the base class describes List<BadgeResponse>, which is the shape
  * onResponse casts the parsed response to.
  */
 class BadgeRequestListener()
    : RequestListener<Any?>(BadgeResponseListType().type) {
    /**
     * Holds the single pending callback; a later getBadges call overwrites it, and null means no
     * badge sync is waiting.
     */
    private var badgesListener: BadgesSyncCallback? = null

    fun getBadgesListener(): BadgesSyncCallback? {
        return badgesListener
    }

    fun setBadgesListener(badgesListener: BadgesSyncCallback?) {
        this.badgesListener = badgesListener
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Achievement",
            "Failed to synchronize Badges with status code : " + statusCode + ", errorType : " + errorType + " and message : " + message
        )
        // A failure reports zero new badges and leaves the stored badges and statistics untouched.
        badgesListener?.notifyResponse(false,0)
    }

    public override fun onResponse(response: Any?) {
        // This cast relies on the response having been parsed with the BadgeResponseListType token
        // given to the constructor.
        val badgesResponse = response as List<BadgeResponse>

        val badges:MutableList<Badge> = mutableListOf()

        for (rep in badgesResponse) {

            // The theme key alone decides the category. Any key not listed here yields null, and
            // that entry is then skipped.
            val type: BadgeCategory? = when (rep.themeKey) {
                "badge_efficiency_extra_urban_theme", "badge_efficiency_expressway_theme", "badge_efficiency_urban_theme" -> BadgeCategory.ECO_DRIVING
                "badge_range_average_theme", "badge_distance_beginer_theme", "badge_distance_expert_theme", "badge_distance_intermediate_theme", "badge_extra_urban_distance_theme", "badge_expressway_distance_theme", "badge_urban_distance_theme", "badge_range_long_theme", "badge_range_short_theme", "badge_rain_trip_theme", "badge_night_trip_theme", "badge_trip_number_theme" -> BadgeCategory.GENERIC
                "badge_phone_call_theme" -> BadgeCategory.CALL
                "badge_phone_distraction_theme" -> BadgeCategory.PHONE_DISTRACTION
                "badge_adherence_theme", "badge_acceleration_theme", "badge_braking_theme", "badge_safety_theme" -> BadgeCategory.SAFETY
                else -> null
            }

            val badge = type?.let {
                Badge(
                    theme = rep.themeKey,
                    badgeCharacteristics = rep.levels.map { repLevel ->
                        BadgeCharacteristics(
                            level = Level.getEnum(rep.levels.indexOf(repLevel)),
                            name = repLevel.nameKey,
                            icon = repLevel.iconKey,
                            defaultIcon = repLevel.defaultIconKey,
                            descriptionValue = repLevel.descriptionKey,
                            progress = repLevel.progressKey,
                            progressValue = repLevel.progressValue,
                            congrats = repLevel.congratsKey,
                            threshold = repLevel.threshold
                        )
                    },
                    category = type
                )
            }

            if (badge != null) {
                badges.add(badge)
            }
        }

        // This read must happen before the save below, because the new-badge count compares
        // against the statistics stored by the last successful sync.
        val previousStatistics = DriveKitDriverAchievement.getBadgeStatistics()
        val newStatistics = BadgeStatisticsCalculator.computeStatistics(badges)

        var newBadgesCount = 0
        // If the list is empty, including when every theme was unknown, the old badges and
        // statistics stay in place and 0 new badges is reported.
        if (badges.isNotEmpty()) {
            DbAchievementAccess.deleteAllBadges()
            DbAchievementAccess.saveBadges(badges)
            DriveKitSharedPreferencesUtils.setSerializable(
                "drivekit-badges-statistics",
                newStatistics.toBadgeStatisticsData()
            )
            // For example, previously 5 acquired and now 7 gives 2. Now 4 would give -1, which max
            // turns into 0, so the count is never negative.
            newBadgesCount = max(0, (newStatistics.acquired - previousStatistics.acquired))
        }
        // Success is reported even when nothing was saved.
        badgesListener?.notifyResponse(true, newBadgesCount)
    }
}

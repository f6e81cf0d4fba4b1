/*
 * Public entry point for streaks, badges, badge statistics and rankings, each served from the
 * local database or by queuing a network request. First access to the object runs init. That
 * checks DriveKit initialization, migrates stored preferences, registers the shared streak and
 * badge listeners under fixed ids and hands DriverAchievementModule to DriveKit. Streak and badge
 * calls keep one pending callback on their shared listener, so overlapping calls send a single
 * request. Each ranking call registers its own listener. Badge statistics come from a preference
 * cache and fall back to the database.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.RankingType
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess
import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatistics
import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatisticsData
import com.melnebex.drivekit.driverachievement.ranking.RankingPeriod

object DriveKitDriverAchievement {

    /**
     * Single instances reused across calls. Their pending callback fields serve as the in-flight
     * marker for getStreaks and getBadges.
     */
    private val requestStreakListener = StreakSyncListener()
    private val requestBadgeListener = BadgeRequestListener()

    /**
     * Runs once, on the first access to any member of the object, including initialize().
     */
    init {
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Driver Achievement", "Initialization")
        manageMigration()
        NetworkingTaskManager.registerRequestListener("drive-kit-streak-sync-id", requestStreakListener)
        NetworkingTaskManager.registerRequestListener("drive-kit-badge-sync-id", requestBadgeListener)
        DriveKit.modules.setDriverAchievement(DriverAchievementModule)
    }

    /**
     * Initialize the Driver Achievement module
     */
    @JvmStatic
    fun initialize() {
        // Calling this triggers the object's init block
    }

    /**
     * Get streaks
     * @param listener Result of the streaks request (cache or remote)
     * @param synchronizationType (optional) force the synchronization type of the request
     */
    @JvmStatic
    @JvmOverloads
    fun getStreaks(
        listener: StreaksQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // CACHE_DATA_ONLY answers at once from the database. Every other synchronization type goes
        // to the server.
        when (synchronizationType) {
            SynchronizationType.CACHE_DATA_ONLY -> {
                val streaks = DbAchievementAccess.findAllStreaks()
                listener.onResponse(
                    StreakSyncStatus.CACHE_DATA_ONLY, streaks
                )
            }

            else -> {
                val callback = StreakSyncCallback(listener)
                // A non-null pending callback means a request is already in flight. The new
                // callback replaces the old one and no second request is sent, so only the newest
                // caller is answered.
                if (requestStreakListener.pendingCallback != null) {
                    requestStreakListener.pendingCallback = callback
                } else {
                    requestStreakListener.pendingCallback = callback
                    val urlParams = HashMap<String, String>()
                    urlParams["version"] = "1"

                    // The streak sync id routes the response to requestStreakListener, registered
                    // in init.
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverAchievementUrls.streaksUrl,
                        "drive-kit-streak-sync-id",
                        null,
                        urlParams,
                        null,
                        true
                    )
                }
            }
        }
    }

    /**
     * Get badges
     * @param listener Result of the badges request (cache or remote)
     * @param synchronizationType (optional) force the synchronization type of the request
     */
    @JvmStatic
    @JvmOverloads
    fun getBadges(
        listener: BadgesQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // A cache-only answer always reports zero newly acquired badges.
        when (synchronizationType) {
            SynchronizationType.CACHE_DATA_ONLY -> {
                val badges = DbAchievementAccess.findAllBadges()
                listener.onResponse(BadgeSyncStatus.CACHE_DATA_ONLY, badges, 0)
            }

            else -> {
                val callback = BadgesCallback(listener)
                // Same single-request rule as getStreaks: a pending request only has its callback
                // replaced.
                if (requestBadgeListener.queryListener != null) {
                    requestBadgeListener.queryListener = callback
                } else {
                    requestBadgeListener.queryListener = callback
                    val urlParams = HashMap<String, String>()
                    urlParams["dkbadgeversion"] = "2"

                    // The badge sync id routes the response to requestBadgeListener, which stores
                    // the badges and clears queryListener.
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverAchievementUrls.badgesUrl,
                        "drive-kit-badge-sync-id",
                        null,
                        urlParams,
                        null,
                        true
                    )
                }
            }
        }
    }

    /**
     * Get statistics about badges
     * @return @see DKBadgeStatistics
     */
    @JvmStatic
    fun getBadgeStatistics(): DKBadgeStatistics {
        // Per-level counts written by a badge sync with results or by the migration. Absent before
        // either has run, and after clearSessionData removes them.
        val badgeStatistics: DKBadgeStatisticsData? = DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-badges-statistics",
            DKBadgeStatisticsData::class.java
        )
        // Totals are sums of the levels. For example, acquired bronze 3, silver 1 and gold 0 gives
        // acquired 4. Without a cached value the statistics are computed from the stored badges.
        return badgeStatistics?.let {
            DKBadgeStatistics(
                // acquired
                it.acquiredBronze + it.acquiredSilver + it.acquiredGold,
                it.acquiredBronze,
                it.acquiredSilver,
                it.acquiredGold,
                // remaining
                it.remainingBronze + it.remainingSilver + it.remainingGold,
                it.remainingBronze,
                it.remainingSilver,
                it.remainingGold,
                // total
                it.totalBronze + it.totalSilver + it.totalGold,
                it.totalBronze,
                it.totalSilver,
                it.totalGold
            )
        } ?: computeBadgeStatistics()
    }

    /**
     * Derives statistics from the stored badges without touching the preference cache.
     */
    private fun computeBadgeStatistics(): DKBadgeStatistics {
        val badges = DbAchievementAccess.findAllBadges()
        return badges.compute()
    }

    /**
     * Get rankings
     * @param rankingType type of rankings you want to call
     * @param listener Result of the rankings request (cache or remote)
     * @param groupName (optional) name of the group, "All" when null
     * @param rankingDepth (optional) depth of the ranking
     * @param rankingPeriod (optional) define the period you want to access
     * @param synchronizationType (optional) define the type of synchronization to do
     */
    @JvmStatic
    @JvmOverloads
    fun getRanking(
        rankingType: RankingType,
        listener: RankingQueryListener,
        groupName: String? = null,
        rankingDepth: Int = 5,
        rankingPeriod: RankingPeriod = RankingPeriod.WEEKLY,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // A null group is sent and looked up as "All", so null and "All" reach the same ranking.
        val group = groupName ?: "All"
        when (synchronizationType) {
            SynchronizationType.CACHE_DATA_ONLY -> {
                val ranking = DbAchievementAccess.findRankingByTypeAndPeriodAndGroupName(
                    rankingType, rankingPeriod.value, group
                )
                // When nothing is cached for this type, period and group, the listener is never
                // called.
                ranking?.let {
                    listener.onResponse(
                        RankingSyncStatus.CACHE_DATA_ONLY, it
                    )
                }
            }

            else -> {
                // Unlike streaks and badges, no pending check is made, so every call builds a new
                // listener and queues a request.
                val requestListener = RankingSyncListener(
                    rankingType,
                    rankingPeriod,
                    group,
                    RankingCallback(rankingType, rankingPeriod, group, listener)
                )

                // Registered under the same identifier that addRequest uses below, so the response
                // reaches this listener.
                NetworkingTaskManager.registerRequestListener(
                    DriverAchievementUrls.buildRankingSyncIdentifier(
                        rankingType.value,
                        rankingPeriod.value,
                        group
                    ), requestListener
                )
                val urlParams = HashMap<String, String>()
                // The depth is sent as text, for example "5" with the default.
                urlParams["rankingDepth"] = rankingDepth.toString()
                urlParams["rankingType"] = rankingType.value
                urlParams["rankingPeriod"] = rankingPeriod.value
                urlParams["groupName"] = group

                NetworkingTaskManager.addRequest(
                    Method.GET,
                    DriverAchievementUrls.rankingUrl,
                    DriverAchievementUrls.buildRankingSyncIdentifier(
                        rankingType.value,
                        rankingPeriod.value,
                        group
                    ),
                    null,
                    urlParams,
                    null,
                    true
                )
            }
        }
    }

    /**
     * With a stored version key, nothing changes apart from a log line when it differs from 1.
     * Without one but with cached statistics, the cache is rebuilt from the stored badges. The
     * version is then always set to 1, so the rebuild branch is skipped on later starts while that
     * key remains.
     */
    private fun manageMigration() {
        if (DriveKitSharedPreferencesUtils.contains("drivekit-driver-achievement-internal-version")) {
            val targetVersion = 1
            val currentVersion = DriveKitSharedPreferencesUtils.getInt(
                "drivekit-driver-achievement-internal-version", 0
            )
            if (currentVersion != targetVersion) {
                DriveKitLog.i(
                    "DriveKit Driver Achievement",
                    "Migrate module from version $currentVersion to $targetVersion"
                )
            }
        } else if (DriveKitSharedPreferencesUtils.contains("drivekit-badges-statistics")) {
            // Recomputed from the database, replacing the value already cached under the key.
            val badgeStatistics = computeBadgeStatistics()
            DriveKitSharedPreferencesUtils.setSerializable(
                "drivekit-badges-statistics", DKBadgeStatisticsData(
                    badgeStatistics.acquiredBronze,
                    badgeStatistics.acquiredSilver,
                    badgeStatistics.acquiredGold,
                    badgeStatistics.remainingBronze,
                    badgeStatistics.remainingSilver,
                    badgeStatistics.remainingGold,
                    badgeStatistics.totalBronze,
                    badgeStatistics.totalSilver,
                    badgeStatistics.totalGold
                )
            )
        }
        // Set new version
        DriveKitSharedPreferencesUtils.setInt(
            "drivekit-driver-achievement-internal-version",
            1
        )
    }

    /**
     * Lets DriverAchievementModule and BadgeRequestListener reach the shared listener instances.
     */
    internal fun getRequestStreakListener() = requestStreakListener

    internal fun getRequestBadgeListener() = requestBadgeListener
}

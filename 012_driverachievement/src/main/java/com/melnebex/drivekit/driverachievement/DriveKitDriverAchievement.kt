/*
 * Public entry point of the driver achievement module. It fetches streaks, badges and rankings
 * either from the server or straight from the local database, and it serves badge statistics. The
 * first access to the object runs the init block, which checks core initialization, migrates
 * stored data, registers the shared streak and badge listeners under fixed sync ids, and registers
 * the module with DriveKit. Streak and badge fetches each share one listener that holds at most
 * one pending callback: a caller arriving while a request is pending replaces the waiting callback
 * instead of sending another request. Rankings get a fresh listener for every call.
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
     * Lives as long as the object and is registered once in init; a non-null listener field marks
     * a streak sync in flight.
     */
    private val requestStreakListener = StreakRequestListener()
    private val requestBadgeListener = BadgeRequestListener()

    /**
     * Calling this does nothing except force the object, and so its init block, to load.
     */
    @JvmStatic
    fun initialize() {
        // The module is set up in the init block when the object is first accessed.
    }

    @JvmStatic
    @JvmOverloads
    fun getStreaks(listener: StreaksQueryListener, synchronizationType: SynchronizationType = SynchronizationType.DEFAULT) {
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                val streaksSyncCallback = StreaksSyncCallback(listener)
                // The in-flight check is read before the new callback is stored. A second caller
                // during a pending sync therefore only swaps in its own callback, and the earlier
                // caller is no longer held by this listener.
                val isAlreadySyncing = requestStreakListener.listener != null
                requestStreakListener.listener = streaksSyncCallback
                if (!isAlreadySyncing) {
                    val params: MutableMap<String, String> = HashMap()
                    params["version"] = "1"

                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverAchievementUrls.streaksUrl,
                        "drive-kit-streak-sync-id",
                        null,
                        params,
                        null,
                        true
                    )
                }
            }
            SynchronizationType.CACHE -> {
                // Cache mode never touches the network and answers synchronously with whatever the
                // database holds.
                listener.onResponse(StreakSyncStatus.CACHE_DATA_ONLY, DbAchievementAccess.findAllStreaks())
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getBadges(listener: BadgesQueryListener, synchronizationType: SynchronizationType = SynchronizationType.DEFAULT) {
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                val badgesSyncCallback = BadgesSyncCallback(listener)
                // Uses the same single-pending-callback scheme as getStreaks, through
                // BadgeRequestListener's accessor.
                val isAlreadySyncing = requestBadgeListener.getBadgesListener() != null
                requestBadgeListener.setBadgesListener(badgesSyncCallback)
                if (!isAlreadySyncing) {
                    val params: MutableMap<String, String> = HashMap()
                    params["dkbadgeversion"] = "2"
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverAchievementUrls.badgesUrl,
                        "drive-kit-badge-sync-id",
                        null,
                        params,
                        null,
                        true
                    )
                }
            }
            SynchronizationType.CACHE -> {
                // Cache reads report 0 new badges because nothing is compared against earlier
                // statistics.
                listener.onResponse(BadgeSyncStatus.CACHE_DATA_ONLY, DbAchievementAccess.findAllBadges(), 0)
            }
        }
    }

    @JvmStatic
    fun getBadgeStatistics(): DKBadgeStatistics {
        // Statistics come from the copy saved after the last badge sync, with acquired, remaining
        // and total recomputed as sums of the per-level fields. With nothing saved, they are
        // computed from the database badges and not saved.
        val statistics = DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-badges-statistics",
            DKBadgeStatisticsData::class.java
        )
        return statistics?.let {
            val acquiredGeneric = it.acquiredBronze + it.acquiredSilver + it.acquiredGold
            DKBadgeStatistics(
                acquired = acquiredGeneric,
                acquiredBronze = it.acquiredBronze,
                acquiredSilver = it.acquiredSilver,
                acquiredGold = it.acquiredGold,
                remaining = it.remainingBronze + it.remainingSilver + it.remainingGold,
                remainingBronze = it.remainingBronze,
                remainingSilver = it.remainingSilver,
                remainingGold = it.remainingGold,
                total = it.totalBronze + it.totalSilver + it.totalGold,
                totalBronze = it.totalBronze,
                totalSilver = it.totalSilver,
                totalGold = it.totalGold
            )
        } ?: computeBadgeStatistics()
    }

    private fun computeBadgeStatistics(): DKBadgeStatistics {
        return BadgeStatisticsCalculator.computeStatistics(DbAchievementAccess.findAllBadges())
    }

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
        // A null group becomes "All", and that same value goes into the sync identifier, the
        // request parameters and the cache lookup, so all three match.
        val gName = if (groupName != null) groupName else "All"
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                val rankingSyncCallback = RankingSyncCallback(rankingType, rankingPeriod, gName, listener)
                // A new listener is registered on every call, under an identifier built from type,
                // period and group, so identical triples share the same identifier.
                NetworkingTaskManager.registerRequestListener(
                    DriverAchievementUrls.buildRankingSyncIdentifier(rankingType.value, rankingPeriod.value, gName),
                    RankingRequestListener(
                        rankingType, rankingPeriod, gName, rankingSyncCallback
                    )
                )
                val params: MutableMap<String, String> = HashMap()
                params["rankingDepth"] = rankingDepth.toString()
                params["rankingType"] = rankingType.value
                params["rankingPeriod"] = rankingPeriod.value
                params["groupName"] = gName
                NetworkingTaskManager.addRequest(
                    Method.GET,
                    DriverAchievementUrls.rankingUrl,
                    DriverAchievementUrls.buildRankingSyncIdentifier(
                        rankingType.value,
                        rankingPeriod.value,
                        gName
                    ),
                    null,
                    params,
                    null,
                    true
                )
            }
            SynchronizationType.CACHE -> {
                // On a cache miss the listener is never called.
                val ranking = DbAchievementAccess.findRankingByTypeAndPeriodAndGroupName(rankingType, rankingPeriod.value, gName)
                ranking?.let {
                    listener.onResponse(RankingSyncStatus.CACHE_DATA_ONLY, it)
                }
            }
        }
    }

    /**
     * If a stored version exists and differs from 1, this only logs and changes no data. If no
     * version exists but statistics were stored, they are recomputed from the database badges and
     * rewritten in the current format. Version 1 is written at the end either way, so later starts
     * take the first branch.
     */
    private fun manageMigration() {
        if (DriveKitSharedPreferencesUtils.contains("drivekit-driver-achievement-internal-version")) {
            val version = DriveKitSharedPreferencesUtils.getInt("drivekit-driver-achievement-internal-version", 0)
            if (version != 1) {
                DriveKitLog.i("DriveKit Driver Achievement", "Migrate module from version $version to 1")
            }
        }
        else {
            // migration from previous driver achievement DriveKit versions
            if(DriveKitSharedPreferencesUtils.contains("drivekit-badges-statistics")) {
                val statistics = computeBadgeStatistics()
                DriveKitSharedPreferencesUtils.setSerializable("drivekit-badges-statistics", statistics.toBadgeStatisticsData())
            }
        }

        DriveKitSharedPreferencesUtils.setInt("drivekit-driver-achievement-internal-version", 1)
    }

    @JvmStatic
    @Deprecated("You no longer need to call the reset method of any module except the one in DriveKit")
    fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Driver Achievement", "Module has been reset")
    }

    @JvmStatic
    private fun clearSessionData() {
        DbAchievementAccess.reset()
        DriveKitSharedPreferencesUtils.remove("drivekit-badges-statistics")
        requestStreakListener.listener = null
        requestBadgeListener.setBadgesListener(null)
    }

    /**
     * Used by the module reset and the sync callbacks to clear pending callbacks.
     */
    @JvmName("getRequestStreakListener")
    internal fun getRequestStreakListener() = requestStreakListener

    @JvmName("getRequestBadgeListener")
    internal fun getRequestBadgeListener() = requestBadgeListener

    /**
     * Runs once, on the first access to the object, including through initialize(). Because every
     * get* method is a member of this object, migration and listener registration finish before
     * any request can be queued.
     */
    init {
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Driver Achievement", "Initialization")
        manageMigration()
        NetworkingTaskManager.registerRequestListener("drive-kit-streak-sync-id", requestStreakListener)
        NetworkingTaskManager.registerRequestListener("drive-kit-badge-sync-id", requestBadgeListener)
        DriveKit.modules.driverAchievement = DriverAchievementModule
    }
}

/*
 * Turns a sync status into the public callback. It unregisters the sync request listener, then
 * maps SUCCESS to SUCCESS and both failure kinds to a cache-only failure. It then passes whatever
 * statistics are stored under the preference key, or defaults when none are stored.
 */
package com.melnebex.drivekit.driverdata.community.statistics

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.NetworkingTaskManager

internal class CommunityStatisticsSyncNotifier(
    private val callback: (CommunityStatisticsStatus, DKCommunityStatistics) -> Unit
) {

    fun notifySyncStatus(status: CommunityStatisticsSyncStatus) {
        // This runs for every status, including the ones the when below ignores by returning.
        NetworkingTaskManager.unregisterRequestListener("drivekit-community-statistics-sync-id")

        val communityStatisticsStatus = when (status) {
            CommunityStatisticsSyncStatus.SUCCESS -> CommunityStatisticsStatus.SUCCESS
            CommunityStatisticsSyncStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS,
            CommunityStatisticsSyncStatus.INVALID_DATA -> CommunityStatisticsStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS_CACHE_ONLY
            else -> return // Ignore remaining status
        }

        val communityStatistics =
            DriveKitSharedPreferencesUtils.getSerializable(
                "drivekit-community-statistics-pref",
                DKCommunityStatistics::class.java
            ) ?: DKCommunityStatistics.buildDefault()

        callback.invoke(communityStatisticsStatus, communityStatistics)
    }
}

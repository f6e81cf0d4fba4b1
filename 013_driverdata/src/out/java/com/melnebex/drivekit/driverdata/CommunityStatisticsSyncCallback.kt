/*
 * Turns the result of a community statistics sync into a public status and a statistics object.
 * The result always comes from the shared-preferences cache rather than from the network reply.
 * handleSyncStatus first releases the fixed request-listener key. It then reads the cached
 * DKCommunityStatistics and falls back to buildDefault, so the callback never receives null.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsStatus
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsSyncStatus
import com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics

internal class CommunityStatisticsSyncCallback(
    private val callback: (status: CommunityStatisticsStatus, dkCommunityStatistics: DKCommunityStatistics) -> Unit
) {

    /**
     * A successful sync reports SUCCESS. NO_DATA and FAILED both report the cache-only status with
     * whatever is cached. Any other sync status invokes no callback.
     */
    fun handleSyncStatus(syncStatus: CommunityStatisticsSyncStatus) {
        NetworkingTaskManager.unregisterRequestListener("drivekit-community-statistics-sync-id")
        when (syncStatus) {
            CommunityStatisticsSyncStatus.SUCCESS -> {
                // After a successful sync this reads the freshly cached value, so the callback
                // receives the cache rather than an in-memory copy.
                val communityStatistics =
                    DriveKitSharedPreferencesUtils.getSerializable(
                        "drivekit-community-statistics-pref",
                        DKCommunityStatistics::class.java
                    )
                        ?: DKCommunityStatistics.buildDefault()

                callback.invoke(
                    CommunityStatisticsStatus.SUCCESS,
                    communityStatistics
                )
            }
            CommunityStatisticsSyncStatus.NO_DATA, CommunityStatisticsSyncStatus.FAILED -> {
                val communityStatistics =
                    DriveKitSharedPreferencesUtils.getSerializable(
                        "drivekit-community-statistics-pref",
                        DKCommunityStatistics::class.java
                    )
                        ?: DKCommunityStatistics.buildDefault()
                callback.invoke(
                    CommunityStatisticsStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS_CACHE_ONLY,
                    communityStatistics
                )
            }
            else -> {}
        }
    }
}

/*
 * Finishes one ranking sync for a given type, period and group. It unregisters the pending network
 * request under an identifier built from those three values, reads the matching ranking from the
 * local database and reports it with a status.
 */
package com.melnebex.drivekit.driverachievement;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.databaseutils.entity.Ranking;
import com.melnebex.drivekit.databaseutils.entity.RankingType;
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess;
import com.melnebex.drivekit.driverachievement.ranking.RankingPeriod;

public final class RankingSyncCallback {
    public final RankingType rankingType;
    public final RankingPeriod rankingPeriod;
    public final String groupName;
    public final RankingQueryListener listener;

    /**
     * The same three key values pick both the request identifier and the database row.
     */
    public RankingSyncCallback(RankingType rankingType, RankingPeriod rankingPeriod, String groupName, RankingQueryListener listener) {
        this.rankingType = rankingType;
        this.rankingPeriod = rankingPeriod;
        this.groupName = groupName;
        this.listener = listener;
    }

    public final void notifyResponse(boolean success) {
        NetworkingTaskManager networkingManager = NetworkingTaskManager.INSTANCE;
        networkingManager.unregisterRequestListener(DriverAchievementUrls.INSTANCE.buildRankingSyncIdentifier(rankingType.getValue(), rankingPeriod.getValue(), groupName));
        if (success) {
            Ranking ranking = DbAchievementAccess.INSTANCE.findRankingByTypeAndPeriodAndGroupName(rankingType, rankingPeriod.getValue(), groupName);
            // If no ranking is stored for this key, the listener is never called, whether or not
            // the sync succeeded.
            if (ranking != null) {
                RankingQueryListener listener = this.listener;
                // A stored position of 0 means the user is not ranked: position 0 gives
                // USER_NOT_RANKED, while position 3 gives NO_ERROR.
                if (ranking.getUserPosition() == 0) {
                    listener.onResponse(RankingSyncStatus.USER_NOT_RANKED, ranking);
                } else {
                    listener.onResponse(RankingSyncStatus.NO_ERROR, ranking);
                }
            }

        } else {
            // On failure any cached ranking is reported as cache only, and position 0 gets no
            // separate status here.
            Ranking ranking = DbAchievementAccess.INSTANCE.findRankingByTypeAndPeriodAndGroupName(rankingType, rankingPeriod.getValue(), groupName);
            if (ranking != null) {
                this.listener.onResponse(RankingSyncStatus.FAILED_TO_SYNC_RANKING_CACHE_ONLY, ranking);
            }
        }
    }
}

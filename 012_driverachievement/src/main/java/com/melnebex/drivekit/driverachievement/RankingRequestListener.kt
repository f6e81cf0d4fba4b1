/*
 * Handles the result of a ranking request for one ranking type, period and group. A successful
 * RankingResponse becomes a Ranking entity and is saved. That entity's previous position comes
 * from the ranking already stored under the same type, period and group. Both paths report back
 * through RankingSyncCallback: true after a save, false after an error.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.DriverRanked
import com.melnebex.drivekit.databaseutils.entity.Ranking
import com.melnebex.drivekit.databaseutils.entity.RankingType
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess
import com.melnebex.drivekit.driverachievement.ranking.RankingPeriod
import com.melnebex.drivekit.driverachievement.ranking.RankingResponse

internal class RankingRequestListener(
    private val rankingType: RankingType,
    private val rankingPeriod: RankingPeriod,
    private val groupName: String,
    private val listener: RankingSyncCallback
) : RequestListener<Any>(RankingResponseTypeToken().type) {

    /**
     * Nothing is saved on failure, so the ranking already stored stays as it was.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Achievement",
            "Failed to synchronize Ranking with status code : $statusCode, errorType : $errorType and message : $message")
        listener.notifyResponse(false)
    }

    override fun onResponse(response: Any) {
        response as RankingResponse
        val driverRankedList: MutableList<DriverRanked> = mutableListOf()
        // The server's pseudo field becomes the entity's nickname.
        response.driversRanked.forEach { rankingResponseDriver ->
            driverRankedList.add(
                DriverRanked(
                    userId = rankingResponseDriver.userId,
                    nickname = rankingResponseDriver.pseudo,
                    rank = rankingResponseDriver.rank,
                    score = rankingResponseDriver.score,
                    distance = rankingResponseDriver.distance
                )
            )
        }
        val ranking = Ranking(
            rankingType = rankingType,
            rankingPeriod = rankingPeriod.value,
            groupName = groupName,
            userPosition = response.userRanked.rank,
            driversRanked = driverRankedList,
            nbDriverRanked = response.nbDriverRanked,
            userPreviousPosition = null
        )
        val previousRanking = DbAchievementAccess.findRankingByTypeAndPeriodAndGroupName(
            rankingType = rankingType, rankingPeriod = rankingPeriod.value, groupName = groupName)
        // The stored position is copied into userPreviousPosition unless the stored ranking
        // already has both its positions equal to the new one. For example, a stored position of 5
        // with previous 7 and a new position of 5 gives previous 5. A stored 5/5 with a new 5
        // leaves it null.
        if (previousRanking != null && (previousRanking.userPreviousPosition == null || previousRanking.userPreviousPosition != ranking.userPosition || previousRanking.userPosition != ranking.userPosition)) {
            ranking.userPreviousPosition = previousRanking.userPosition
        }
        // The save happens before the callback, so a caller that reads the database after true
        // sees the new ranking.
        DbAchievementAccess.saveRanking(ranking)
        listener.notifyResponse(true)
    }
}

/*
 * Handles the server reply to a ranking request for one ranking type, period and group. On success
 * it builds a Ranking from the response, may carry the stored user position over as the previous
 * one, saves it and reports true to the RankingCallback. On error it only logs and reports false.
 * The type token makes the request layer parse the body as a RankingResponse, which onResponse
 * then casts.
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
import com.google.gson.reflect.TypeToken

class RankingSyncListener(
    val rankingType: RankingType,
    val rankingPeriod: RankingPeriod,
    val groupName: String,
    val listener: RankingCallback
) : RequestListener<Any?>(object : TypeToken<RankingResponse>() {}.type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Achievement",
            "Failed to synchronize Ranking with status code : $statusCode, errorType : $errorType and message : $message")
        listener.onSyncResult(false)
    }

    override fun onResponse(response: Any?) {
        val rankingResponse = response as RankingResponse
        val driverRankedList = mutableListOf<DriverRanked>()
        rankingResponse.driversRanked.forEach {
            driverRankedList.add(DriverRanked(it.userId, it.pseudo, it.rank, it.score, it.distance))
        }

        // The period is stored as its value string, so WEEKLY is saved as "WEEK", and the stored
        // row is looked up with the same three keys.
        val ranking = Ranking(rankingType, rankingPeriod.value, groupName,
            rankingResponse.userRanked.rank, driverRankedList, rankingResponse.nbDriverRanked, null)

        val dbAchievementRanking =
            DbAchievementAccess.findRankingByTypeAndPeriodAndGroupName(rankingType,
                rankingPeriod.value, groupName)

        dbAchievementRanking?.let {
            // The stored position becomes the previous one unless both the stored previous
            // position and the stored position equal the new one. For example, stored 4 with
            // previous 4 and new 4 keeps the value passed to the constructor, while stored 4 with
            // previous 2 and new 4 sets previous to 4.
            if (it.userPreviousPosition == null || it.userPreviousPosition != ranking.userPosition || it.userPosition != ranking.userPosition) {
                ranking.userPreviousPosition = it.userPosition
            }
        }

        DbAchievementAccess.saveRanking(ranking)
        listener.onSyncResult(true)
    }
}

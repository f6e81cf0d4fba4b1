/*
 * Turns the server's challenge-detail reply into a stored ChallengeDetail and reports a sync
 * status to ChallengeDetailSynchronizer. The base RequestListener is built with the Gson type of
 * ChallengeDetailResponse, and onResponse casts the reply to that type. Success and failure both
 * end in notifyResult, which then reads back whatever detail the database holds.
 */
package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail
import com.melnebex.drivekit.databaseutils.entity.ChallengeDriverRanked
import com.melnebex.drivekit.databaseutils.entity.ChallengeDriverStats
import com.melnebex.drivekit.databaseutils.entity.ChallengeStats
import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess

internal class ChallengeDetailRequestListener(private val listener: ChallengeDetailSynchronizer, private val challengeId: String): RequestListener<Any>(
    ChallengeDetailResponseTypeToken().type
) {
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Challenge", "Failed to synchronize Challenge detail :$challengeId with status code : $statusCode, errorType : $errorType and message : $message")
        // A 404 means the server has no such challenge; any other failure still lets the
        // synchronizer return the cached detail.
        val status = if (statusCode == 404) ChallengeDetailSyncStatus.CHALLENGE_NOT_FOUND else ChallengeDetailSyncStatus.FAILED_TO_SYNC_CHALLENGE_DETAIL_CACHE_ONLY
        listener.notifyResult(status)
    }

    override fun onResponse(response: Any) {
        response as ChallengeDetailResponse
        val driverRankings = ArrayList<ChallengeDriverRanked>()
        // userPosition is a list index, not a rank: with ranks [1, 2, 3] and the user ranked 3, it
        // becomes 2. It stays 0 when no entry's rank equals the user's rank, and if several
        // entries share that rank, the last match sets it.
        var userPosition = 0
        response.driverRanking.driversRanked?.forEach {
            if(it.rank == response.driverRanking.userRanked?.rank) userPosition = response.driverRanking.driversRanked.indexOf(it)
            driverRankings.add(ChallengeDriverRanked(it.pseudo, it.rank, it.score, it.previousRank, it.distance))
        }
        val dbChallengeDetail = ChallengeDetail(challengeId,
            ChallengeDriverStats(response.driverStats.rank, response.driverStats.numberTrip, response.driverStats.distance, response.driverStats.duration, response.driverStats.score),
            ChallengeStats(response.challengeStats.numberDriver, response.challengeStats.numberTrip, response.challengeStats.distance, response.challengeStats.duration, response.challengeStats.score, response.challengeStats.minScore, response.challengeStats.maxScore),
            driverRankings, userPosition, response.driverRanking.nbDriverRegistered, response.driverRanking.nbDriverRanked, response.driverRanking.registered, response.driverRanking.conditionsFilled, response.itinIds)
        // Saving comes before notifyResult so that the synchronizer's database read returns this
        // fresh detail.
        DbChallengeAccess.saveChallengeDetail(dbChallengeDetail)
        listener.notifyResult(ChallengeDetailSyncStatus.SUCCESS)
    }
}

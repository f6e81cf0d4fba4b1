/*
 * Completes a join request: it unregisters the join listener and, on JOIN_SUCCESS, updates the
 * cached challenge and detail before passing the status to the JoinChallengeQueryListener.
 */
package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess

internal class JoinChallengeSynchronizer(private val challengeId: String, private val listener: JoinChallengeQueryListener) {
    fun notifyStatus(joinChallengeSyncStatus: JoinChallengeSyncStatus) {
        NetworkingTaskManager.unregisterRequestListener(ChallengeUrls.getJoinRequestId(challengeId))
        if(joinChallengeSyncStatus == JoinChallengeSyncStatus.JOIN_SUCCESS) {
            with(DbChallengeAccess) {
                val challenge = findChallengeById(challengeId)
                val challengeDetail = findChallengeDetailById(challengeId)
                // Either record may be absent from the cache; each is updated only if found.
                challenge?.run {
                    isRegistered = true
                    saveChallenge(this)
                }
                // A newly joined driver's trip count and distance are reset to zero; other driver
                // stats keep their stored values.
                challengeDetail?.run {
                    driverStats.numberTrip = 0
                    driverStats.distance = 0.0
                    saveChallengeDetail(this)
                }
            }
        }
        listener.onResponse(joinChallengeSyncStatus)
    }
}

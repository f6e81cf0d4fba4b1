package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail
import com.melnebex.drivekit.databaseutils.entity.Trip

interface ChallengeDetailQueryListener {
    /**
     * Method called when the challenge detail sync action is completed.
     *
     * @param challengeDetailSyncStatus Status corresponding to the result of the synchronization
     * @param challengeDetail Detail of the challenge, null when none is stored
     * @param trips Trips of the challenge
     */
    fun onResponse(challengeDetailSyncStatus: ChallengeDetailSyncStatus, challengeDetail: ChallengeDetail?, trips: List<Trip>)
}

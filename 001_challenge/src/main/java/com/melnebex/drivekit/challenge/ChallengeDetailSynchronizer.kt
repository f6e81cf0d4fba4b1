/*
 * Finishes a challenge-detail sync: it drops the registered request listener, loads the stored
 * detail and its trips, and hands the status, detail and trips to the caller's
 * ChallengeDetailQueryListener.
 */
package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.Query
import com.melnebex.drivekit.databaseutils.entity.toTrips
import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

internal class ChallengeDetailSynchronizer(private val challengeId: String, private val listener: ChallengeDetailQueryListener) {
    fun notifyResult(challengeDetailSyncStatus: ChallengeDetailSyncStatus) {
        NetworkingTaskManager.unregisterRequestListener(ChallengeUrls.getDetailSyncRequestId(challengeId))
        val dbChallengeDetail = DbChallengeAccess.findChallengeDetailById(challengeId)
        // Trips are matched by the detail's itinIds and sorted newest end date first; with no
        // stored detail the list is empty.
        val dbTrips = if(dbChallengeDetail != null) DbTripAccess.tripsQuery()
            .whereIn("itinId", dbChallengeDetail.itinIds)
            .orderBy("endDate", Query.Direction.DESCENDING)
            .query().executeTrips().toTrips() else listOf()
        listener.onResponse(challengeDetailSyncStatus, dbChallengeDetail, dbTrips)
    }
}

/*
 * Copies the requested evaluation and comment into the locally stored trip, then reports SUCCESS.
 */
package com.melnebex.drivekit.driverdata.trip.autotrip

import com.melnebex.drivekit.databaseutils.entity.EvaluationData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

internal suspend fun AutoTripEvaluationUpdate(owner: AutoTripEvaluationListener) {
    val trip = DbTripAccess.findTrip(owner.tripId).executeOneKtx()

    if (trip != null) {
        trip.evaluationData = EvaluationData(
            owner.evaluationDataRequest.evaluation,
            owner.evaluationDataRequest.comment
        )

        DbTripAccess.updateTripKtx(trip)
    }

    // Runs even when no local trip matches, so SUCCESS rests on the server reply alone.
    owner.listener.onResponse(AutoTripEditStatus.SUCCESS)
}

/*
 * Runs after the server accepts a manual trip edit. It writes the request's evaluation and comment
 * into the locally stored manual trip, then reports success to the caller.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus

internal class ManualTripConditionSaveCoroutine(private val owner: ManualTripEvaluationListener) {

    suspend fun save() {
        val trip = DbTripAccess.findManualTrip(owner.tripId).executeOneKtx()
        // If no local trip matches tripId, nothing is saved, but SUCCESS is still reported below.
        if (trip != null) {
            trip.evaluationData = ManualTripEvaluationData(
                owner.evaluationDataRequest.evaluation,
                owner.evaluationDataRequest.comment,
            )
            DbTripAccess.saveManualTripKtx(trip)
        }

        val listener = owner.listener
        val status = ManualTripEditStatus.SUCCESS
        // The listener is unregistered under the evaluation edit key derived from the caller's
        // requestTag before the caller is told.
        NetworkingTaskManager.unregisterRequestListener(RequestListenerKeys.evaluationEditKey(listener.requestTag))
        listener.listener.onResponse(status)
    }
}

/*
 * Writes a user's evaluation, feedback and comment onto one advice of a locally stored trip once
 * the feedback request has finished, then reports the outcome. saveFeedback first drops the
 * request listener. Only on success does it load the trip, update the advice and save it. The
 * listener receives the success flag in every case.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackQueryListener

class TripAdviceFeedbackSaver(
    private val tripId: String,
    private val tripAdviceId: String,
    private val evaluation: Int,
    private val feedback: Int,
    private val comment: String?,
    private val listener: TripAdviceFeedbackQueryListener
) {
    fun saveFeedback(success: Boolean) {
        // The listener is keyed by both trip id and advice id, so only this advice's request is
        // affected.
        NetworkingTaskManager.unregisterRequestListener(DriverDataEndpoints.setTripFeedbackRequestId(tripId, tripAdviceId))
        // On failure no database read happens, so the stored advice keeps its old values.
        var trip = if (success) DbTripAccess.findTrip(tripId).executeOneTrip() else null
        if (trip != null) {
            for (index in 0 until trip!!.tripAdvices.size) {
                // If no advice id matches, nothing is saved, yet the listener still reports
                // success.
                if (trip!!.tripAdvices[index].id == tripAdviceId) {
                    trip!!.tripAdvices[index].evaluation = evaluation
                    trip!!.tripAdvices[index].feedback = feedback
                    trip!!.tripAdvices[index].comment = comment
                    DbTripAccess.saveTripAdvice(trip!!.tripAdvices[index])
                }
            }
        }
        listener.onResponse(success)
    }
}

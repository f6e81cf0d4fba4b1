package com.melnebex.drivekit.driverdata.trip

/**
 * Callback methods received when a query concerning the feedback of an advice has responded.
 */
interface TripAdviceFeedbackQueryListener {
    /**
     * Plain Boolean result: a failure carries no reason, unlike TransportationModeUpdateStatus.
     */
    fun onResponse(status: Boolean)
}

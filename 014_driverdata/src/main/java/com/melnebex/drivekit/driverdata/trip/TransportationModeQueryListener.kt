package com.melnebex.drivekit.driverdata.trip

/**
 * Callback methods received when a query concerning the transportation mode has responded.
 */
interface TransportationModeQueryListener {
    /**
     * One callback serves success and failure; inspect status to tell them apart.
     */
    fun onResponse(status: TransportationModeUpdateStatus)
}

/*
 * Receives trip synchronization results. Failures are reported as false to the registered
 * ResultCallback, and a successful body is handed to tripSyncSaveCoroutine on the driver data
 * coroutine scope.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.TripSyncResponse
import kotlinx.coroutines.launch

internal class TripSyncRequestListener : RequestListener<Any?>(TripSyncResponse::class.java) {

    companion object {
        var counter = 0
    }

    var syncListener: ResultCallback? = null


    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to synchronize trips with status code : $statusCode, errorType : $errorType and message : $message")
        syncListener?.onResult(false)
    }

    /**
     * Replaces any stored callback with the new one and returns true only when none was set
     * before. For example, the first registration returns true and a second one returns false.
     */
    internal fun registerListener(listener: ResultCallback): Boolean {
        val sameListener = syncListener!=null
        syncListener=listener
        return !sameListener
    }

    override fun onResponse(result: Any?) {
        val tripSyncResponse = result as TripSyncResponse

        DriveKitDriverData.coroutineScope.launch {
            tripSyncSaveCoroutine(tripSyncResponse)
        }
    }


}

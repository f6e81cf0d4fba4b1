package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import kotlinx.coroutines.launch

internal class TripSyncListener2 : RequestListener<TripSyncResponse>(TripSyncResponse::class.java) {

    companion object {
        /**
         * Shared by every TripSyncListener2 instance because it lives in the companion.
         */
        internal var syncCount: Int = 0
    }

    /**
     * Only one listener is held; registering another replaces it.
     */
    var listener: TripSyncListener? = null

    override fun onResponse(response: TripSyncResponse) {
        // Parsing the reply is handed to a coroutine, so this returns before the trips are
        // processed.
        DriveKitDriverData.coroutineScope.launch {
            TripSyncCoroutine(response, this@TripSyncListener2)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to synchronize trips with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // With no registered listener, the failure is only logged.
        this.listener?.onSyncResult(false)
    }

    // Returns true when no listener was registered before this call
    internal fun registerListener(listener: TripSyncListener): Boolean {
        val hadListener = this.listener != null
        this.listener = listener
        return !hadListener
    }
}

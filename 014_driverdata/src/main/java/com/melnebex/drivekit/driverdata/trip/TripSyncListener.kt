package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ResultCallback
import kotlinx.coroutines.launch

internal class TripSyncListener : RequestListener<TripSyncResponse>(TripSyncResponse::class.java) {

    companion object {
        /**
         * Shared by every TripSyncListener instance because it lives in the companion.
         */
        internal var syncCount: Int = 0
    }

    /**
     * Only one callback is held: the one of the caller that started the running sync.
     */
    var callback: ResultCallback? = null

    override fun onResponse(response: TripSyncResponse) {
        // Parsing the reply is handed to a coroutine, so this returns before the trips are
        // processed.
        DriveKitDriverData.coroutineScope.launch {
            TripSyncCoroutine(response, this@TripSyncListener).sync()
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to synchronize trips with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // With no registered callback, the failure is only logged.
        this.callback?.onResult(false)
    }

    // Returns true when no callback was registered before this call; a waiting callback is kept
    // so that it is answered. A null callback clears the waiting one.
    internal fun registerListener(listener: ResultCallback?): Boolean {
        if (listener != null && this.callback != null) {
            return false
        }
        this.callback = listener
        return true
    }
}

/*
 * Handles the LOGS_UPLOAD remote event by launching driverLogsSyncCoroutine with the event value
 * on DriveKit's coroutine scope. It also holds the pending request, its identifier and the mutex
 * that DriverLogsUploadTask uses.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.networking.MultipartRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal object LogsUploadEventHandler: RemoteEventHandler {

    internal var pendingRequest: MultipartRequest<Any>? = null
    internal var pendingIdentifier: String? = null
    internal val mutex = Mutex()

    override fun getEvents(): Set<DKRemoteEvent> {
        return setOf(DKRemoteEvent.LOGS_UPLOAD)
    }

    /**
     * Other events are ignored, and launch returns at once, so the caller does not wait for the
     * upload.
     */
    override fun handleRemoteEvent(event: DKRemoteEvent, value: String) {
        if (event == DKRemoteEvent.LOGS_UPLOAD) {
            DriveKit.coroutineScope.launch {
                driverLogsSyncCoroutine(value)
            }
        }
    }
}

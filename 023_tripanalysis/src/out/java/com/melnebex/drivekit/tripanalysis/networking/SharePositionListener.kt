/*
 * Handles a successful share-position upload by emptying the shared position buffer in
 * SharePositionController, logging, and passing the response headers to DKRemoteEvent.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.networking.PostRequestListener
import com.melnebex.drivekit.tripanalysis.entity.SharePositionResponse

class SharePositionListener : PostRequestListener<SharePositionResponse> {
    override fun onResponse(response: SharePositionResponse, responseHeaders: Map<String, String>) {
        // This runs only on a successful response, so the buffered positions are dropped once the
        // server has accepted them.
        SharePositionController.positions.clear()
        DriveKitLog.i("DriveKit Trip Analysis", "Shared positions successfully sent")
        DKRemoteEvent.process(responseHeaders)
    }
}

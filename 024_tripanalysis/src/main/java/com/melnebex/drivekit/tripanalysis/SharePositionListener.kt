package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.networking.PostRequestListener
import com.melnebex.drivekit.tripanalysis.entity.SharePositionResponse

internal class SharePositionListener : PostRequestListener<SharePositionResponse> {
    override fun onResponse(response: SharePositionResponse, responseHeaders: Map<String, String>) {
        // Pending positions are cleared only once a response arrives. Response headers then go to
        // remote-event processing.
        SharePositionManager.pendingPositions.clear()
        DriveKitLog.i("DriveKit Trip Analysis", "Shared positions successfully sent")
        DKRemoteEvent.process(responseHeaders)
    }
}

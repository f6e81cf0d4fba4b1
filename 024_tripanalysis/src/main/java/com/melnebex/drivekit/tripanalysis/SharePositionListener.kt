package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.networking.PostRequestListener
import com.melnebex.drivekit.tripanalysis.entity.SharePosition
import com.melnebex.drivekit.tripanalysis.entity.SharePositionResponse

internal class SharePositionListener(private val sentPositions: List<SharePosition>) : PostRequestListener<SharePositionResponse> {
    override fun onResponse(response: SharePositionResponse, responseHeaders: Map<String, String>) {
        // Only the positions this request carried are removed, once its response arrives; any
        // queued since stay for the next send. Response headers then go to remote-event processing.
        SharePositionManager.pendingPositions.removeAll(sentPositions)
        DriveKitLog.i("DriveKit Trip Analysis", "Shared positions successfully sent")
        DKRemoteEvent.process(responseHeaders)
    }
}

/*
 * Turns the result of a detection mode edit request into a DetectionModeStatus and hands it to
 * DetectionModeUpdateHandler, which does the unregistering, local update and caller notification;
 * the response body is ignored and every error becomes ERROR.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus

internal class DetectionModeEditRequestListener(
    val listener: DetectionModeUpdateHandler
) :
    RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        listener.handleStatus(DetectionModeStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to edit detection mode with status code : " + statusCode
                + ", errorType : " + errorType
                + " and message : " + message)
        listener.handleStatus(DetectionModeStatus.ERROR)
    }
}

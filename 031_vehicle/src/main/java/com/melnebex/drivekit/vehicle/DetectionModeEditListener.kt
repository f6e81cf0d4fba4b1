/*
 * Reports the result of a single-vehicle detection mode edit request. Any parsed response gives
 * SUCCESS, while every error response is logged with its status code, error type and message and
 * then gives ERROR, with no finer mapping by status code.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus

internal class DetectionModeEditListener(private val listener : SingleVehicleDetectionModeUpdateCallback) : RequestListener<Any>(Any::class.java) {
    override fun onResponse(response: Any) {
        listener.onDetectionModeStatus(DetectionModeStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to edit detection mode with status code : $statusCode, errorType : $errorType and message : $message")
        listener.onDetectionModeStatus(DetectionModeStatus.ERROR)
    }
}

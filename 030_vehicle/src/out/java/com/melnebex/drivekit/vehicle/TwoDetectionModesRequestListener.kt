/*
 * Reports the result of a request that edits two detection modes at once straight to a
 * DetectionModeUpdateListener, ignoring the response body: any success is SUCCESS and every error,
 * whatever its code, is logged and becomes ERROR.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus

internal class TwoDetectionModesRequestListener(
    val listener: DetectionModeUpdateListener
) :
    RequestListener<Any>(Any::class.java) {
    override fun onResponse(response: Any) {
        listener.onDetectionModeStatus(DetectionModeStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle", "Failed to edit two detection modes with status code : " + statusCode
                    + ", errorType : " + errorType
                    + " and message : " + message
        )
        listener.onDetectionModeStatus(DetectionModeStatus.ERROR)
    }
}

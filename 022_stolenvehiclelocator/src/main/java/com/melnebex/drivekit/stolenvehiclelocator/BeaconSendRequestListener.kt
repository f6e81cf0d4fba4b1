/*
 * Turns the outcome of the beacon send network call into a SendBeaconStatus for a
 * SendBeaconResultCallback. Any success body is accepted without being parsed.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconStatus

internal class BeaconSendRequestListener(private val callback: SendBeaconResultCallback): RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        callback.invoke(SendBeaconStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Stolen Vehicle Locator", "Failed to send beacon with status code: $statusCode, errorType: $errorType and message: $message")
        // Only HTTP 400 maps to INVALID_DATA. Every other error, for example 401 or 500, becomes
        // FAILED_TO_SEND_BEACON, and the error is logged first in both cases.
        if (statusCode == 400) {
            callback.invoke(SendBeaconStatus.INVALID_DATA)
        } else {
            callback.invoke(SendBeaconStatus.FAILED_TO_SEND_BEACON)
        }
    }
}

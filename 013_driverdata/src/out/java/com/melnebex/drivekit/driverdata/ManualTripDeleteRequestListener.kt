/*
 * Request listener for deleting a manual trip. It parses the body as OkResponse and hands both
 * success and error to suspend functions launched in DriveKitDriverData.coroutineScope. The
 * database work and the unregistering therefore happen there, not on the thread that called back.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class ManualTripDeleteRequestListener(val tripId: String, val listener: ManualTripDeleteHolder) :
    RequestListener<Any>(OkResponseTypeToken2().type) {

    override fun onResponse(response: Any) {
        // The cast checks that the body is an OkResponse and throws ClassCastException otherwise;
        // the value itself is not used.
        response as OkResponse
        DriveKitDriverData.coroutineScope.launch {
            manualTripDeleteSuccessCoroutine(this@ManualTripDeleteRequestListener)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitDriverData.coroutineScope.launch {
            manualTripDeleteCoroutine(statusCode,
                this@ManualTripDeleteRequestListener, errorType, message)
        }
    }
}

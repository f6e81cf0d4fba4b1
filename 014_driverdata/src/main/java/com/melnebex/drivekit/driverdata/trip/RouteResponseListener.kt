/*
 * Handles the reply to a route request for one itinerary. A failure is logged and reported to the
 * callback as null. A success is cast to RouteResponse and passed to saveRoute, which stores it
 * and then calls back.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.RouteCallback
import kotlinx.coroutines.launch

internal class RouteResponseListener(val itinId: String, val listener: RouteCallback) : RequestListener<Any>(RouteResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to get route with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.onRouteResult(null)
    }

    override fun onResponse(response: Any) {
        response as RouteResponse

        // onResponse returns at once, and the callback fires later from this coroutine, after the
        // route is saved.
        DriveKitDriverData.coroutineScope.launch {
            saveRoute(this@RouteResponseListener, response)
        }
    }
}

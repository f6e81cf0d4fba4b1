/*
 * Handles the route response for one itinerary. On failure it logs, unregisters the request
 * listener under the holder's tag and reports FAILED_TO_RETRIEVE_ROUTE with no route. On success
 * it passes the body to saveRoute on the driver data coroutine scope.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.RouteResponse
import com.melnebex.drivekit.driverdata.trip.RouteStatus
import kotlinx.coroutines.launch

internal class RouteRequestListener(val itinId: String,
                                    val listener: RouteQueryHolder) :
    RequestListener<Any?>(RouteResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to get route with status code : $statusCode, errorType : $errorType and message : $message")
        NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.routeRequestKey(listener.requestTag))
        listener.listener.onResponse(RouteStatus.FAILED_TO_RETRIEVE_ROUTE, null)
    }

    override fun onResponse(result: Any?) {
        val routeResponse = result as RouteResponse

        // Saving runs in a coroutine launched on the module's scope, so this method can return
        // before the route is stored.
        DriveKitDriverData.coroutineScope.launch {
            saveRoute(routeResponse)
        }
    }
}

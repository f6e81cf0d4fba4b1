/*
 * Stores a route returned by the server and completes a RouteRequestListener's request. As an
 * extension, it reads the listener's itinId and its holder's requestTag and listener.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.RouteResponse
import com.melnebex.drivekit.driverdata.trip.RouteStatus

internal suspend fun RouteRequestListener.saveRoute(response: RouteResponse) {
    var status = RouteStatus.NO_ERROR
    // The Route is filled from the response's coordinates and screen lock, call and speeding data,
    // then saved before the request is unregistered.
    val route = Route(itinId).apply {
        latitude = response.latitude
        longitude = response.longitude
        screenLockedIndex = response.screenLockedIndex
        screenLockedTime = response.screenLockedTime
        screenStatus = response.screenStatus
        callIndex = response.callIndex
        callTime = response.callTime
        speedingIndex = response.speedingIndex
        speedingTime = response.speedingTime
        DbTripAccess.saveRouteKtx(this)
    }

    NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.routeRequestKey(listener.requestTag))
            if (route == null)
                status = RouteStatus.FAILED_TO_RETRIEVE_ROUTE
            // The listener receives the status together with the route just saved.
            listener.listener.onResponse(status, route)
}

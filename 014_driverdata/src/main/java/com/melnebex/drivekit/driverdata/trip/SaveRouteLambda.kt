/*
 * Turns a route reply into a Route entity keyed by the listener's itinId. It saves the entity
 * through DbTripAccess and only then hands the same entity to the caller's callback.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

internal suspend fun saveRoute(listener: RouteResponseListener, response: RouteResponse) {
    val route = Route(listener.itinId).apply {
        this.latitude = response.latitude
        this.longitude = response.longitude
        this.screenLockedIndex = response.screenLockedIndex
        this.screenLockedTime = response.screenLockedTime
        this.screenStatus = response.screenStatus
        this.callIndex = response.callIndex
        this.callTime = response.callTime
        this.speedingIndex = response.speedingIndex
        this.speedingTime = response.speedingTime
    }

    // If this save throws, the callback below is never reached.
    DbTripAccess.saveRouteKtx(route)

    listener.listener.onRouteResult(route)
}

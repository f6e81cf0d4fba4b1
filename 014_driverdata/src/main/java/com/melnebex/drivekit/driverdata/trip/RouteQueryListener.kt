/*
 * Callback for a route lookup, reporting a RouteStatus together with a Route that may be null.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.databaseutils.entity.Route

interface RouteQueryListener {
    fun onResponse(status: RouteStatus, route: Route?)
}

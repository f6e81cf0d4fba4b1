/*
 * Delivers the result of a route request for one route id. It unregisters the networking listener
 * keyed by that id, maps a null route to a failure status and passes the status and route to the
 * listener.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.networking.NetworkingTaskManager;
import com.melnebex.drivekit.databaseutils.entity.Route;
import com.melnebex.drivekit.driverdata.trip.RouteQueryListener;
import com.melnebex.drivekit.driverdata.trip.RouteStatus;

public final class RouteCallback {
    public final String routeId;
    public final RouteQueryListener listener;

    public RouteCallback(String routeId, RouteQueryListener routeQueryListener) {
        this.routeId = routeId;
        this.listener = routeQueryListener;
    }

    public final void onRouteResult(Route route) {
        // Unregistering happens before the listener is called, for null and non-null routes alike.
        NetworkingTaskManager.INSTANCE.unregisterRequestListener(DriverDataEndpoints.routeRequestId(this.routeId));
        RouteStatus routeStatus = RouteStatus.NO_ERROR;
        // Null is the only failure signal, and the null route is still passed on.
        if (route == null) {
            routeStatus = RouteStatus.FAILED_TO_RETRIEVE_ROUTE;
        }
        this.listener.onResponse(routeStatus, route);
    }
}

/*
 * Bundles a request tag with the listener for a route query into one immutable value that is set
 * once in the constructor.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.RouteQueryListener;

public final class RouteQueryHolder {

    public final String requestTag;
    public final RouteQueryListener listener;

    public RouteQueryHolder(String requestTag, RouteQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}

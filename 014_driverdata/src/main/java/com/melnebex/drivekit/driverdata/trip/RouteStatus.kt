/*
 * Route retrieval outcome: NO_ERROR, or one of two failure values.
 */
package com.melnebex.drivekit.driverdata.trip

enum class RouteStatus {
    NO_ERROR,
    FAILED_TO_RETRIEVE_ROUTE,
    WRONG_ITINID
}

/*
 * Holds the priority and optional timeout for one current-location request, and rejects
 * non-positive timeouts.
 */
package com.melnebex.drivekit.locationutils.api

class DKFusedCurrentLocationConfig(
    val priority: DKLocationPriority,
    val timeoutInSec: Int?
) {
    init {
        // A null timeout leaves the request duration unset; zero or a negative value throws
        // IllegalArgumentException at construction.
        require(timeoutInSec == null || timeoutInSec > 0) {
            "timeoutInSec must be strictly greater than 0"
        }
    }
}

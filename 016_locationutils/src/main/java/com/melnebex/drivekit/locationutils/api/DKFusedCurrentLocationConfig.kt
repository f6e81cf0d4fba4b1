/*
 * Holds settings for a single current-location request and rejects non-positive timeouts when it
 * is constructed.
 */
package com.melnebex.drivekit.locationutils.api

class DKFusedCurrentLocationConfig(
    val priority: DKLocationPriority,
    val timeoutInSec: Int?
) {
    init {
        // Zero or negative values throw IllegalArgumentException; null means no explicit timeout.
        require(timeoutInSec == null || timeoutInSec > 0) {
            "timeoutInSec must be strictly greater than 0"
        }
    }
}

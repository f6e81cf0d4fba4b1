/*
 * Pairs a vehicle id with the timeline request id derived from it.
 */
package com.melnebex.drivekit.vehicle

internal class VehicleRequestContext(val vehicleId: String) {
    val requestId = VehicleRequestUrls.timelineRequestId(vehicleId)
}

/*
 * Holds one vehicle's timeline as a weekly and a monthly item of the same shape.
 */
package com.melnebex.drivekit.vehicle.timeline.service.model

internal data class TimelineResponse(
    val vehicleId: String,
    val week: TimelineItemResponse,
    val month: TimelineItemResponse
)

/*
 * Pairs one overall context with a list of road contexts for a single period.
 */
package com.melnebex.drivekit.vehicle.timeline.service.model

internal data class TimelineItemResponse(
    val allContext: AllContextResponse,
    val roadContexts: List<RoadContextResponse>
)

/*
 * Pairs the all-context timeline with one response per road context.
 */
package com.melnebex.drivekit.driverdata.timeline

import java.io.Serializable

internal data class TimelineItemResponse(
        val allContext: AllContextResponse,
        val roadContexts: List<RoadContextResponse>
): Serializable

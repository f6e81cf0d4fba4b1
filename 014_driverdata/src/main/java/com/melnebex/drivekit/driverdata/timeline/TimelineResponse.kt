/*
 * Holds month and week timelines, both with the TimelineItemResponse shape.
 */
package com.melnebex.drivekit.driverdata.timeline

import java.io.Serializable

internal data class TimelineResponse(
        val month: TimelineItemResponse,
        val week: TimelineItemResponse
): Serializable

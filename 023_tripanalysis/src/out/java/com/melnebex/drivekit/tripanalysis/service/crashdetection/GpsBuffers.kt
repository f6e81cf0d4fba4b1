/*
 * Groups the GPS-side samples that buildGps reads by shared index. Every list must stay aligned
 * with timestamps, or a lookup throws.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.TripPoint

internal data class GpsBuffers(
    val timestamps: MutableList<Long>,
    val tripPoints: MutableList<TripPoint>,
    val screenLocked: MutableList<Number>,
    val callStates: MutableList<CrashDetectionCallState>,
    val activities: MutableList<Number>
)

package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.TripPoint

/**
 * One entry per GPS fix in each list: entries at the same index describe the same fix.
 */
internal data class GpsBuffers(
    val timestamps: java.util.ArrayList<Long>,
    val tripPoints: java.util.ArrayList<TripPoint>,
    val screenLocked: java.util.ArrayList<Double>,
    val callStates: java.util.ArrayList<CrashDetectionCallState>,
    val activities: java.util.ArrayList<Double>
)

package com.melnebex.drivekit.tripanalysis

/**
 * The element types are not checked, so readers must cast each item.
 */
internal data class GpsBuffers(
    val timestamps: java.util.ArrayList<*>,
    val tripPoints: java.util.ArrayList<*>,
    val screenLocked: java.util.ArrayList<*>,
    val callStates: java.util.ArrayList<*>,
    val activities: java.util.ArrayList<*>
)

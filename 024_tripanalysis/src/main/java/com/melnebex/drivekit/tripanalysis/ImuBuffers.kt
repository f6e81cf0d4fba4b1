package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.SensorEventData

/**
 * Holds four lists taken from the high-rate streams. Nothing here checks that their sizes match.
 */
data class ImuBuffers constructor(
    val timestamps: ArrayList<Long>,
    val accelerationItems: ArrayList<SensorEventData>,
    val quaternionItems: ArrayList<SensorEventData>,
    val pressureItems: ArrayList<Short>
)

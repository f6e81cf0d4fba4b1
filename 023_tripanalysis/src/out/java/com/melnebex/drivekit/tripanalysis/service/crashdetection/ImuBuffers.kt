/*
 * Groups IMU samples by timestamp; CrashDetectionManager reads the quaternion and pressure lists
 * only while they are long enough.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.tripanalysis.entity.SensorEventData

internal data class ImuBuffers(
    val timestamps: MutableList<Long>,
    val accelerationItems: MutableList<SensorEventData>,
    val quaternionItems: MutableList<SensorEventData>,
    val pressureItems: MutableList<Float>
)

/*
 * Bundles one timestamp with a list of gyroscope sensor events.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class GyroscopeData(
    val timestamp: Long,
    val gyroscopeSensorEventList: List<SensorEventData>
)

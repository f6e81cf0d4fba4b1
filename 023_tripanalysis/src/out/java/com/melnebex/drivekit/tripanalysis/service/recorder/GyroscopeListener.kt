/*
 * Groups gyroscope samples into windows of 1000 timestamp units held in SharedState and, when a
 * window closes, publishes how much rotation varied as TripRecorder.gyroNorm. Each sample is
 * appended to SharedState.entries under SharedState.lock. A sample arriving at least 1000 units
 * after the window start closes the window, sums the standard deviations of x, y and z over it,
 * and opens a new window that begins with that sample.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.service.sensor.SensorDataSink
import com.melnebex.drivekit.tripanalysis.utils.SharedState
import com.melnebex.drivekit.tripanalysis.utils.ShortRangeUtils
import com.melnebex.drivekit.tripanalysis.utils.TripMathUtils

class GyroscopeListener : SensorDataSink {

    override val sensors: Set<SensorType> = setOf(SensorType.GYROSCOPE)
    override val sensorCount = 100

    override fun onSensorData(
        accelerometer: SensorEventData?,
        linearAccelerometer: SensorEventData?,
        gyroscope: SensorEventData?,
        magneticField: SensorEventData?,
        accuracy: Int?,
        timestamp: Long
    ) {
        if (gyroscope != null) {
            var variance: Double? = null
            synchronized(SharedState.lock) {
                // A lastTimestamp of -1 marks that no window is open, so the first sample opens
                // one.
                if (SharedState.lastTimestamp == -1L) {
                    SharedState.lastTimestamp = timestamp
                    SharedState.entries.add(gyroscope)
                } else {
                    if (timestamp - SharedState.lastTimestamp >= 1000) {
                        variance = if (SharedState.entries.isNotEmpty()) {
                                val xs = SharedState.entries.map { it.x }
                                val ys = SharedState.entries.map { it.y }
                                val zs = SharedState.entries.map { it.z }
                                // The closing sample is not part of this sum: with samples at 0,
                                // 400 and 900, a sample at 1000 closes a window of those three.
                                TripMathUtils.standardDeviation(xs) +
                                        TripMathUtils.standardDeviation(ys) +
                                        TripMathUtils.standardDeviation(zs)
                            } else {
                                0.0
                            }
                        SharedState.entries.clear()
                        SharedState.lastTimestamp = timestamp
                        SharedState.entries.add(gyroscope)
                    } else {
                        SharedState.entries.add(gyroscope)
                    }
                }
            }
            // gyroNorm is written after the lock is released and only when a window closed; the
            // sum is scaled by 10 and converted with ShortRangeUtils.toClampedShort, so a sum of
            // 0.42 becomes 4.2 before conversion.
            variance?.let {
                TripRecorder.gyroNorm =
                    ShortRangeUtils.toClampedShort(it * 10)
            }
        }
    }
}

/*
 * Turns gyroscope samples into one motion-intensity value per time window. Samples are gathered
 * into a shared pending list under TripAnalysisGlobals.lock. When a sample arrives at least 1000
 * timestamp units after the window start, the standard deviations of x, y and z over the gathered
 * samples are summed, scaled by 10 and stored as TripRecorderController.gyroscopeNorm. That sample
 * then opens the next window.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData

internal class GyroscopeDataCollector : SensorEventHandler {

    override fun getSensorKeys(): Set<SensorType> = setOf(SensorType.GYROSCOPE)

    override fun getSampleRate(): Int = 100

    override fun onSensorEvent(
        eventA: SensorEventData?,
        eventB: SensorEventData?,
        current: SensorEventData?,
        eventC: SensorEventData?,
        extra: Int?,
        timestamp: Long
    ) {
        // A null current sample is dropped without touching the window.
        current?:return
        var value : Double? = null
        synchronized(TripAnalysisGlobals.lock) {
            // -1 marks that no window has started yet.
            if (TripAnalysisGlobals.lastTimestamp == -1L) {
                // laucnhes first pass
                TripAnalysisGlobals.lastTimestamp = timestamp
                TripAnalysisGlobals.pendingItems.add(current)
            } else if (timestamp - TripAnalysisGlobals.lastTimestamp >= 1000) {
                // new second, process previous samples
                val items = TripAnalysisGlobals.pendingItems
                // An empty list gives 0.0. Example: deviations of 0.5, 0.3 and 0.2 sum to 1.0,
                // which is stored below as 10.
                value = if (items.isEmpty()) {
                    0.0
                } else {
                    val stdX = ArrayList(items.map { event -> (event as SensorEventData).x }).standardDeviation()
                    val stdY = ArrayList(items.map { event -> (event as SensorEventData).y }).standardDeviation()
                    val stdZ = ArrayList(items.map { event -> (event as SensorEventData).z }).standardDeviation()
                    stdX + stdY + stdZ
                }
                // The boundary sample is not part of the value just computed; it becomes the first
                // item of the new window.
                items.clear()
                TripAnalysisGlobals.lastTimestamp = timestamp
                items.add(current)
            } else {
                TripAnalysisGlobals.pendingItems.add(current)
            }
        }

        // value is set only at a window boundary, so other samples leave gyroscopeNorm unchanged.
        // Scaling by 10, clamping to the Short range and truncating keeps one decimal, e.g. 1.234
        // becomes 12.
        value?.let {
            TripRecorderController.gyroscopeNorm =
                (it.times(10)).coerceIn(Short.MIN_VALUE.toDouble(), Short.MAX_VALUE.toDouble()).toInt().toShort()
        }
    }
}

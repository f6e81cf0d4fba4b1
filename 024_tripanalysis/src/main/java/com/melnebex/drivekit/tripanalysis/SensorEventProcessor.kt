package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData

import kotlin.math.pow

/**
 * Feeds sensor samples into the crash context buffers and drives the crash state machine: start,
 * detected, then back to start once the crash is sent.
 */
internal class SensorEventProcessor : SensorEventHandler {

    override fun getSensorKeys(): Set<SensorType> {
        return setOf(
            SensorType.ACCELEROMETER,
            SensorType.LINEAR_ACCELERATION,
            SensorType.GYROSCOPE,
            SensorType.PRESSURE,
            SensorType.QUATERNION
        )
    }

    override fun getSampleRate(): Int {
        return 100
    }

    override fun onSensorEvent(
        accelerometerData: SensorEventData?,
        accelerometerLinearData: SensorEventData?,
        gyroscopeData: SensorEventData?,
        linearAccelerationData: SensorEventData?,
        speed: Int?,
        timestamp: Long
    ) {
        // A sample missing the accelerometer or either linear acceleration set is dropped;
        // gyroscope and speed may be null.
        if (accelerometerData != null && accelerometerLinearData != null && linearAccelerationData != null) {
            notifyCrashValues(
                accelerometerData = accelerometerData,
                gyroscopeData = gyroscopeData,
                accelerometerLinearData = accelerometerLinearData,
                linearAccelerationData = linearAccelerationData,
                speed = speed,
                timestamp = timestamp
            )
        }

    }

    private fun notifyCrashValues(
        accelerometerData: SensorEventData,
        gyroscopeData: SensorEventData?,
        accelerometerLinearData: SensorEventData,
        linearAccelerationData: SensorEventData,
        speed: Int?,
        timestamp: Long
    ) {
        CrashDetectionManager.crashContext?.apply {
            accelerometerValues.add(timestamp)
            this.gyroscopeValues.add(accelerometerData)
            speed?.let {
                // Clamped to the Short range before narrowing, so 40000 becomes 32767 instead of
                // wrapping.
                quaternionValues.add(it.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort())
            }
            // pendingEvents is shared, so it is written under the context lock.
            gyroscopeData?.let { synchronized(lock) { pendingEvents.add(it) } }
            this.linearAccelerationValues.add(linearAccelerationData)
        }

        when (val state = CrashDetectionManager.state) {
            TripStopEvent -> {}

            TripStartEvent -> {
                // The state is read again here; only TripStartEvent can yield a detection.
                val isCrashDetected = when (CrashDetectionManager.state) {
                    is TripStopEvent, is CrashDetectedEvent -> false

                    is TripStartEvent -> {
                        // Compares the squared magnitude with a squared threshold, which avoids a
                        // square root.
                        if (with(accelerometerLinearData) {
                                x.pow(2).toFloat() + y.pow(2).toFloat() + z.pow(2).toFloat()
                            } >= CrashDetectionThreshold.squaredThreshold
                        ) {
                            // The magnitude must stay above the threshold for at least 40 ms. The
                            // first hit only stamps the time, and a dip below clears it.
                            CrashDetectionThreshold.cachedTimestamp?.let {
                                (System.currentTimeMillis() - it) >= 40.0
                            } ?: run {
                                CrashDetectionThreshold.cachedTimestamp = System.currentTimeMillis()
                                false
                            }
                        } else {
                            CrashDetectionThreshold.cachedTimestamp = null
                            false
                        }
                    }
                }

                if (isCrashDetected) {
                    CrashDetectionManager.apply {
                        // sendImmediately records whether recording was active when the crash was
                        // detected.
                        CrashDetectionManager.sendImmediately =
                            TripRecorderController.recorderState.state in RecordingStates.activeStates
                        CrashDetectionManager.state = CrashDetectedEvent(System.currentTimeMillis())
                    }
                }
            }

            is CrashDetectedEvent -> {
                // Once set it stays true; a recorder that becomes active after the crash still
                // turns it on.
                if (!CrashDetectionManager.sendImmediately &&
                    TripRecorderController.recorderState.state in RecordingStates.activeStates
                ) {
                    CrashDetectionManager.sendImmediately = true
                }
                val currentTimeMillis = System.currentTimeMillis()
                // Trip and pressure data are snapshotted after 20 s and sensor data after 10 s,
                // each only once.
                CrashDetectionManager.crashContext?.let { crashContext ->
                    // Collect each data set once enough time has passed since the crash
                    if (currentTimeMillis - state.timestamp > 20000L) {
                        if (crashContext.tripData == null) {
                            crashContext.tripData = CrashTripData(
                                crashContext.tripTimestamps.snapshot(),
                                crashContext.tripLatitudes.snapshot(),
                                crashContext.tripLongitudes.snapshot(),
                                crashContext.tripSpeeds.snapshot(),
                                crashContext.tripAccuracies.snapshot()
                            )
                        }
                        if (crashContext.pressureData == null) {
                            crashContext.pressureData = CrashPressureData(crashContext.pressureValues.snapshot())
                        }
                    }
                    if (currentTimeMillis - state.timestamp > 10000L && crashContext.sensorData == null) {
                        crashContext.sensorData = CrashSensorData(
                            crashContext.accelerometerValues.snapshot(),
                            crashContext.gyroscopeValues.snapshot(),
                            crashContext.linearAccelerationValues.snapshot(),
                            crashContext.quaternionValues.snapshot()
                        )
                    }
                    // The state returns to TripStartEvent before sendCrash, and only once all
                    // three snapshots exist, so later samples take the detection branch again.
                    if (crashContext.tripData != null && crashContext.sensorData != null && crashContext.pressureData != null) {
                        CrashDetectionManager.state = TripStartEvent
                        CrashDetectionManager.sendCrash(state.timestamp)
                    }
                }
            }
        }
    }
}

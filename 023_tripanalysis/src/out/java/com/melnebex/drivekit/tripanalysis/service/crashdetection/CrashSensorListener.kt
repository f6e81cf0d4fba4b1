/*
 * Pushes each combined sensor reading into the active crash detection session and drives the crash
 * state machine. Readings are handled only when acceleration, linear acceleration and pressure are
 * all present. In the idle state, a large linear acceleration must be seen twice at least 40 ms
 * apart before the detected state starts. In the detected state, buffer snapshots are frozen once
 * 10 s and once 20 s after detection. When all of them exist, the state returns to idle and the
 * manager is told of the crash with its detection time.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.service.sensor.SensorDataSink

import kotlin.math.pow

internal class CrashSensorListener : SensorDataSink {

    /**
     * The five sensor types this sink asks for; gyroscope data and rotation may still arrive as
     * null.
     */
    override val sensors = setOf(
        SensorType.ACCELEROMETER, SensorType.LINEAR_ACCELERATION,
        SensorType.GYROSCOPE, SensorType.PRESSURE, SensorType.QUATERNION
    )

    override val sensorCount = 100

    override fun onSensorData(accelerationSensor: SensorEventData?,
                              linearAccelerationSensor: SensorEventData?,
                              gyroscopeSensor: SensorEventData?,
                              pressureSensor: SensorEventData?,
                              rotation: Int?,
                              timestamp: Long) {
        if (accelerationSensor != null && linearAccelerationSensor != null && pressureSensor != null) {

            // Buffers are filled only while a session exists, but the state machine below runs
            // either way.
            CrashDetectionManager.session?.let {
                it.accelerationBuffer.add(timestamp)
                it.gyroscopeBuffer.add(accelerationSensor)
                rotation?.let { int ->
                    it.rotationBuffer.add(int.coerceIn(-32768, 32767).toShort())
                }
                // Of these buffers, only samples is written under the session lock.
                gyroscopeSensor?.let { sensor -> synchronized(it.lock) { it.samples.add(sensor) } }
                it.speedBuffer.add(pressureSensor)
            }

            when (val state = CrashDetectionManager.state) {
                CrashInactiveState -> {
                    // Do nothing
                }
                CrashIdleState -> {
                    // Re-reads the state; only CrashIdleState goes on to the magnitude check.
                    when (CrashDetectionManager.state) {
                        is CrashDetectedState, is CrashInactiveState -> {
                            // Do nothing
                        }
                        is CrashIdleState -> {
                            // The squared length is compared with a squared constant, which avoids
                            // a square root; for example, (3, 4, 0) gives 25.
                            val accelerationMagnitude = linearAccelerationSensor.x.pow(2) +
                                                        linearAccelerationSensor.y.pow(2) +
                                                        linearAccelerationSensor.z.pow(2)

                            if (accelerationMagnitude >= CrashDetectionUtils.GRAVITY_SQUARED) {
                                // Debounce: the first reading over the threshold stores the time.
                                // A second one at least 40 ms later, for example 50 ms, enters the
                                // detected state. Any reading below the threshold clears the
                                // stored time.
                                val crashTimeStamp = CrashDetectionUtils.lastCrashTimestamp
                                if (crashTimeStamp != null) {
                                    val elapsedTime = System.currentTimeMillis() - crashTimeStamp
                                    if (elapsedTime >= 40.0) {
                                        // Records whether the trip recorder was running or
                                        // stopping at detection time.
                                        CrashDetectionManager.sendingEnabled =
                                            CrashRecorderStates.RUNNING_OR_STOPPING_STATES.contains(
                                                TripRecorder.current.state
                                            )
                                        CrashDetectionManager.state =
                                            CrashDetectedState(System.currentTimeMillis())
                                    }
                                } else {
                                    CrashDetectionUtils.lastCrashTimestamp = System.currentTimeMillis()
                                }
                            } else {
                                CrashDetectionUtils.lastCrashTimestamp = null
                            }
                        }
                    }
                }
                is CrashDetectedState -> {
                    // Sending can only be switched on here, if the recorder starts during the
                    // detection window; it is never switched off.
                    if (!CrashDetectionManager.sendingEnabled &&
                        CrashRecorderStates.RUNNING_OR_STOPPING_STATES.contains(TripRecorder.current.state)
                    ) {
                        CrashDetectionManager.sendingEnabled = true
                    }

                    val currentTime = System.currentTimeMillis()

                    CrashDetectionManager.session?.let {
                        // After 20 s, the short sensor buffers and the rotation samples are
                        // snapshotted, each only once thanks to the null checks.
                        if (currentTime - state.timestamp > 20000L) {
                            if (it.sensorCallback == null) {
                                it.sensorCallback = GpsBuffers(
                                    it.accelerationShortBuffer.snapshot(),
                                    it.gyroscopeShortBuffer.snapshot(),
                                    it.magneticBuffer.snapshot(),
                                    it.pressureBuffer.snapshot(),
                                    it.altitudeBuffer.snapshot()
                                )
                            }
                            if (it.detector == null) {
                                it.detector = RotationsBuffer(it.rotationSamplesBuffer.snapshot())
                            }
                        }

                        // After 10 s, the IMU buffers are snapshotted once. With detection at
                        // 1,000,000 ms, this happens on a reading after 1,010,000 ms, and the 20 s
                        // snapshots follow after 1,020,000 ms.
                        if (currentTime - state.timestamp > 10000L &&
                            it.analyzer == null) {
                            it.analyzer = ImuBuffers(
                                it.accelerationBuffer.snapshot(),
                                it.gyroscopeBuffer.snapshot(),
                                it.speedBuffer.snapshot(),
                                it.rotationBuffer.snapshot()
                            )
                        }

                        if (it.sensorCallback != null && it.analyzer != null &&
                            it.detector != null
                        ) {
                            // Idle is set before the callback, so later readings cannot report the
                            // same crash again.
                            CrashDetectionManager.state = CrashIdleState
                            // Passes the detection time, not the time the snapshots finished.
                            CrashDetectionManager.onCrashDetected(state.timestamp)
                        }
                    }
                }
            }
        }
    }
}

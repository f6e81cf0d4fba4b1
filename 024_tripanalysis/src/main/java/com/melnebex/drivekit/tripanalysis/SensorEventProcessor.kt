/*
 * Feeds motion sensor samples into crash detection. Each complete sample is appended to the shared
 * crash context buffers, and then CrashDetectionManager.state drives a small state machine. During
 * a trip, linear acceleration held above a threshold moves the state to CrashDetectedEvent. Later
 * samples then snapshot the IMU, GPS and rotation buffers at fixed delays after detection, and
 * once all three exist they return the state to TripStartEvent and build the crash detection.
 * ThresholdConstants.cachedTimestamp is the shared record of when the threshold was first crossed.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.GyroscopeData
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.entity.TripPoint

import kotlin.math.pow

@Suppress("UNCHECKED_CAST")
internal class SensorEventProcessor : SensorEventHandler {

    /**
     * The rotation vector passed to onSensorEvent is stored as quaternion values in the crash
     * context.
     */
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
        linearAccelerationData: SensorEventData?,
        gyroscopeData: SensorEventData?,
        rotationVectorData: SensorEventData?,
        pressure: Int?,
        timestamp: Long
    ) {
        // A sample missing the accelerometer, linear acceleration or rotation vector is dropped;
        // gyroscope and pressure may be null.
        if (accelerometerData != null && linearAccelerationData != null && rotationVectorData != null) {
            notifyCrashValues(
                accelerometerData = accelerometerData,
                gyroscopeData = gyroscopeData,
                linearAccelerationData = linearAccelerationData,
                rotationVectorData = rotationVectorData,
                pressure = pressure,
                timestamp = timestamp
            )
        }

    }

    private fun notifyCrashValues(
        accelerometerData: SensorEventData,
        gyroscopeData: SensorEventData?,
        linearAccelerationData: SensorEventData,
        rotationVectorData: SensorEventData,
        pressure: Int?,
        timestamp: Long
    ) {
        // With no crash context nothing is buffered, but the state machine below still runs.
        CrashDetectionManager.crashContext?.apply {
            imuTimestamps.add(timestamp)
            this.accelerationValues.add(accelerometerData)
            pressure?.let {
                // Pressure is clamped to the Short range before narrowing, so 40000 is stored as
                // 32767 instead of wrapping to -25536.
                pressureValues.add(it.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort())
            }
            // Gyroscope samples are queued in pendingEvents under the context lock rather than
            // being added to a buffer here.
            gyroscopeData?.let { synchronized(lock) { pendingEvents.add(it) } }
            this.quaternionValues.add(rotationVectorData)
        }

        when (val state = CrashDetectionManager.state) {
            // While stopped, samples are only buffered and no detection is attempted.
            TripStopEvent.INSTANCE -> {}

            TripStartEvent.INSTANCE -> {
                // The state is read a second time here, and anything other than a TripStartEvent
                // at that moment yields no detection.
                val isCrashDetected = when (CrashDetectionManager.state) {
                    is TripStartEvent -> {
                        // Compares the squared magnitude with the squared threshold, which avoids
                        // a square root; for example x=3, y=4, z=0 gives 25 and meets a squared
                        // threshold of 25.
                        if (with(linearAccelerationData) {
                                x.pow(2).toFloat() + y.pow(2).toFloat() + z.pow(2).toFloat()
                            } >= ThresholdConstants.squaredThreshold
                        ) {
                            // The first sample above the threshold only records the time and
                            // returns false. Later samples report a crash once at least 40 ms have
                            // passed since that first crossing.
                            ThresholdConstants.cachedTimestamp?.let {
                                (System.currentTimeMillis() - it) >= 40.0
                            } ?: run {
                                ThresholdConstants.cachedTimestamp = System.currentTimeMillis()
                                false
                            }
                        } else {
                            // Any sample below the threshold resets the timer, so the 40 ms must
                            // be unbroken. For example: above at 0 ms, below at 10 ms, above at 50
                            // ms restarts the count at 50 ms, and no crash is reported.
                            ThresholdConstants.cachedTimestamp = null
                            false
                        }
                    }

                    else -> false
                }

                if (isCrashDetected) {
                    CrashDetectionManager.apply {
                        // sendImmediately records whether the recorder was in an active state at
                        // the moment of detection.
                        CrashDetectionManager.sendImmediately =
                            TripRecorderController.recorderState.state in RecorderStateConstants.activeStates
                        // The new state carries the detection time, and the snapshot delays below
                        // are measured from it.
                        CrashDetectionManager.state = CrashDetectedEvent(System.currentTimeMillis())
                        // Cleared so that the next detection after this crash starts a fresh 40 ms
                        // window.
                        ThresholdConstants.cachedTimestamp = null
                    }
                }
            }

            is CrashDetectedEvent -> {
                // If the recorder becomes active after detection, the flag is raised, and it is
                // never lowered in this branch.
                if (!CrashDetectionManager.sendImmediately &&
                    TripRecorderController.recorderState.state in RecorderStateConstants.activeStates
                ) {
                    CrashDetectionManager.sendImmediately = true
                }
                val currentTimeMillis = System.currentTimeMillis()
                CrashDetectionManager.crashContext?.let { crashContext ->
                    // Collect each data set once enough time has passed since the crash
                    if (currentTimeMillis - state.timestamp > 20000L) {
                        // Each snapshot is taken only once, because the null checks stop later
                        // samples from replacing it.
                        if (crashContext.gpsBuffers == null) {
                            crashContext.gpsBuffers = GpsBuffers(
                                crashContext.timestampBuffer.snapshot() as ArrayList<Long>,
                                crashContext.tripPointBuffer.snapshot() as ArrayList<TripPoint>,
                                crashContext.screenScoreBuffer.snapshot() as ArrayList<Double>,
                                crashContext.callStateBuffer.snapshot() as ArrayList<CrashDetectionCallState>,
                                crashContext.samplingBuffer.snapshot() as ArrayList<Double>
                            )
                        }
                        if (crashContext.rotationsBuffer == null) {
                            crashContext.rotationsBuffer = RotationsBuffer(crashContext.gyroscopeBuffer.snapshot() as ArrayList<GyroscopeData>)
                        }
                    }
                    // The IMU snapshot comes earlier than the others. With detection at 0 ms, the
                    // IMU buffers are taken on the first sample after 10000 ms, and the GPS and
                    // rotation buffers on the first sample after 20000 ms.
                    if (currentTimeMillis - state.timestamp > 10000L && crashContext.imuBuffers == null) {
                        crashContext.imuBuffers = ImuBuffers(
                            crashContext.imuTimestamps.snapshot() as ArrayList<Long>,
                            crashContext.accelerationValues.snapshot() as ArrayList<SensorEventData>,
                            crashContext.quaternionValues.snapshot() as ArrayList<SensorEventData>,
                            crashContext.pressureValues.snapshot() as ArrayList<Short>
                        )
                    }
                    // The state returns to TripStartEvent before the crash is built, and only once
                    // all three snapshots exist, so later samples take the detection branch again.
                    if (crashContext.gpsBuffers != null && crashContext.imuBuffers != null && crashContext.rotationsBuffer != null) {
                        CrashDetectionManager.state = TripStartEvent.INSTANCE
                        // The crash is built with the original detection time, not the current
                        // time.
                        CrashDetectionManager.buildCrashDetection(state.timestamp)
                    }
                }
            }
        }
    }
}

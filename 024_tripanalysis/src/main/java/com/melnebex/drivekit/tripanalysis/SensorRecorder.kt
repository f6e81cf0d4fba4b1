/*
 * Shares hardware sensors among SensorEventHandler subscribers and caches the latest reading of
 * each sensor type in public fields. For each available key, addSubscription registers this object
 * at 1.5 times the highest rate requested for that sensor. It then starts a per-subscriber Timer
 * that runs a SensorPollingTask at that subscriber's own rate. removeSubscription cancels that
 * timer and re-registers the sensors at the highest rate still requested. onSensorChanged only
 * overwrites the cached fields and calls no subscriber.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import java.util.Timer

/**
 * The SensorManager is fetched from DriveKit.applicationContext when this object is first used, so
 * that context must already be set by then.
 */
internal object SensorRecorder: SensorEventListener {
    private val subscriptions = arrayListOf<TripTimerHolder>()
    private val sensorManager =
        DriveKit.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    var accelerometerData: SensorEventData? = null
    var linearAccelerationData: SensorEventData? = null
    var gyroscopeData: SensorEventData? = null
    var magnetometerData: SensorEventData? = null
    var rotationVectorData: SensorEventData? = null
    var lastIntValue: Int? = null
    var pressureValue: Int? = null


    /**
     * Returns the highest sample rate among subscribers that have a key on the same system sensor
     * as type, or 0 when there is none, walking a copy of the list.
     */
    private fun getMaxRequestedRate(type: SensorType): Int {
        var maxRate = 0
        subscriptions.toList().forEach {
            val holderKeys = it.listener.getSensorKeys().filter { key ->
                key.getSystemSensor() == type.getSystemSensor()
            }

            if (holderKeys.isNotEmpty() && it.listener.getSampleRate() > maxRate) {
                maxRate = it.listener.getSampleRate()
            }
        }

        return maxRate
    }

    fun addSubscription(listener: SensorEventHandler) {
        listener.getSensorKeys().forEach { type ->
            if (type.isAvailable()) {
                val updateRate = listener.getSampleRate()

                // If the new rate differs from the current maximum and another subscriber already
                // uses this sensor, the old registration is dropped and replaced below. With 10 Hz
                // in place, adding 50 Hz re-registers at max(50, 10) × 1.5 = 75, a period of 13333
                // µs.
                if (getMaxRequestedRate(type) != updateRate) {
                    val holder = subscriptions.toList().firstOrNull { h ->
                        h.listener.getSensorKeys().any { key ->
                            key.getSystemSensor() == type.getSystemSensor()
                        }
                    }

                    if (holder != null) {
                        sensorManager.getDefaultSensor(type.getSystemSensor())
                            ?.let { accelerometer ->
                                sensorManager.unregisterListener(this, accelerometer)
                            }
                    }
                }

                // Sampling period in microseconds, with the rate truncated to an int before dividing
                val samplingPeriod =
                    1000000 / (maxOf(listener.getSampleRate(), getMaxRequestedRate(type)) * 1.5).toInt()

                sensorManager.getDefaultSensor(type.getSystemSensor())?.let { accelerometer ->
                    sensorManager.registerListener(
                        this,
                        accelerometer,
                        samplingPeriod
                    )
                }

            } else {
                // Unavailable sensors are only logged; the subscription and its timer are still
                // created below.
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "SensorType not available : ${type.name}"
                )
            }
        }

        val holder = TripTimerHolder(listener)
        val scheduleTask = SensorPollingTask(holder)
        // Each subscriber's Timer fires at once and then every 1000 / rate ms in integer math: 20
        // Hz gives 50 ms, and 3 Hz gives 333 ms. Rates must lie in 1..1000. A rate of 0 throws
        // ArithmeticException, and a rate above 1000 gives a period of 0, which Timer.schedule
        // rejects.
        val delay = (1000 / listener.getSampleRate()).toLong()

        val timer = Timer()
        holder.timer = timer
        timer.schedule(scheduleTask, 0, delay)

        // Added last, so the maximum computed above reflects only the other subscribers.
        subscriptions.add(holder)
    }

    /**
     * Unregisters all of the listener's sensors even if others still use them, then restores them
     * below for the remaining subscribers.
     */
    fun removeSubscription(listener: SensorEventHandler) {
        listener.getSensorKeys().forEach { type ->
            sensorManager.getDefaultSensor(type.getSystemSensor())?.let { accelerometer ->
                sensorManager.unregisterListener(this, accelerometer)
            }
        }

        // Matches by identity and takes the latest holder, so a listener added twice needs two
        // removals to stop both timers.
        val holder = subscriptions.lastOrNull { it.listener === listener }
        holder?.apply {
            timer?.cancel()
            subscriptions.remove(this)
        }

        listener.getSensorKeys().forEach { type ->
            val maxUpdateRate = getMaxRequestedRate(type)

            // A maximum of 0 means no subscriber still uses this sensor, so it stays unregistered.
            if (maxUpdateRate != 0) {
                val samplingPeriod = 1000000 / (maxUpdateRate * 1.5).toInt()
                sensorManager.getDefaultSensor(type.getSystemSensor())?.let { accelerometer ->
                    sensorManager.registerListener(
                        this,
                        accelerometer,
                        samplingPeriod
                    )
                }
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        // Types not listed below are ignored. The rotation vector keeps four components, pressure
        // and the step count one, and the others three.
        when (SensorType.getEnum(event.sensor.type)) {
            SensorType.ACCELEROMETER -> {
                accelerometerData = SensorEventData(
                    event.values[0],
                    event.values[1],
                    event.values[2]
                )
            }
            SensorType.LINEAR_ACCELERATION -> {
                linearAccelerationData = SensorEventData(
                    event.values[0],
                    event.values[1],
                    event.values[2]
                )
            }
            SensorType.PRESSURE -> {
                // The pressure in hPa is truncated to an Int.
                pressureValue = event.values[0].toInt()
            }
            SensorType.GYROSCOPE -> {
                gyroscopeData = SensorEventData(
                    event.values[0],
                    event.values[1],
                    event.values[2]
                )
            }
            SensorType.MAGNETOMETER -> {
                magnetometerData = SensorEventData(
                    event.values[0],
                    event.values[1],
                    event.values[2]
                )
            }
            SensorType.QUATERNION -> {
                rotationVectorData = SensorEventData(
                    event.values[0],
                    event.values[1],
                    event.values[2],
                    event.values[3]
                )
            }
            SensorType.STEP_COUNTER -> {
                lastIntValue = event.values[0].toInt()
            }

            else -> {
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}

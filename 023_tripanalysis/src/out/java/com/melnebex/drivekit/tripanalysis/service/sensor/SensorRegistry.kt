/*
 * Keeps one shared registration per Android sensor for all SensorDataSink objects and stores the
 * latest reading of each sensor kind in public fields that any caller can read. addListener
 * registers each sensor a sink asks for, at a period derived from the highest getSensorCount()
 * among sinks using that sensor, then wraps the sink in a SensorSampler driven by its own Timer.
 * removeListener cancels that sampler and registers the sensors again for the sinks left. The
 * registry is the only SensorEventListener passed to SensorManager, so one unregister call drops a
 * sensor for every sink at once.
 */
package com.melnebex.drivekit.tripanalysis.service.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.sensor.SensorType
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.utils.FrequencyUtils
import kotlin.math.max

internal object SensorRegistry : SensorEventListener {

    private val sensorManager =
        DriveKit.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val listeners: ArrayList<SensorSampler> = arrayListOf()

    /**
     * Latest reading per sensor kind, replaced on each event by onSensorChanged; null until the
     * first event arrives and never reset here.
     */
    var primarySensorData: SensorEventData? = null
    var secondarySensorData: SensorEventData? = null
    var tertiarySensorData: SensorEventData? = null
    var rotationSensorData: SensorEventData? = null
    var stepCount: Int? = null

    /**
     * Highest getSensorCount() among registered samplers whose sink uses a type mapping to the
     * same system sensor, or 0 when none does; toList() iterates a snapshot of the list.
     */
    fun getMaxSamplingRate(type: SensorType): Int {
        var maxRate = 0
        listeners.toList()
            .filter { it.listener.sensors.filter { sensorType -> sensorType.getSystemSensor() == type.getSystemSensor() }.isNotEmpty() }
            .forEach { maxRate = max(it.listener.getSensorCount(), maxRate) }
        return maxRate
    }

    /**
     * The new sink joins listeners only at the end, so getMaxSamplingRate here covers other sinks
     * only; with one sink at 10 and a new one at 20, the sensor is registered at max(20, 10) * 1.5
     * = 30 before conversion to a period.
     */
    fun addListener(listener: SensorDataSink) {
        listener.sensors.forEach { type ->
            if (type.isAvailable()) {
                // Another listener already uses this sensor at a different rate: unregister it before registering again
                if (getMaxSamplingRate(type) != listener.getSensorCount()) {
                    run {
                        listeners.toList()
                            .filter { it.listener.sensors.filter { sensorType -> sensorType.getSystemSensor() == type.getSystemSensor() }.isNotEmpty() }
                            .forEach { _ ->
                                sensorManager.getDefaultSensor(type.getSystemSensor())?.let {
                                    sensorManager.unregisterListener(this, it)
                                }
                                // One unregister call is enough, because it removes the registry's
                                // single registration for that sensor.
                                return@run
                            }
                    }
                }
                sensorManager.getDefaultSensor(type.getSystemSensor())?.let {
                    sensorManager.registerListener(
                        this,
                        it,
                        FrequencyUtils.toPeriodMicros((max(listener.getSensorCount(), getMaxSamplingRate(type)) * 1.5).toInt())
                    )
                }
            } else {
                // An unavailable sensor is only logged; the sampler still starts.
                DriveKitLog.e("DriveKit Trip Analysis", "SensorType not available : ${type.name}")
            }
        }
        SensorSampler(listener).apply {
            this.start()
            this@SensorRegistry.listeners.add(this)
        }
    }

    fun removeListener(listener: SensorDataSink) {
        listener.sensors.forEach { type ->
            sensorManager.getDefaultSensor(type.getSystemSensor())?.let {
                sensorManager.unregisterListener(this, it)
            }
        }
        // Matched by identity; if the same sink was added twice, only the last sampler is
        // cancelled.
        listeners.findLast { it.listener === listener }?.apply {
            this.timer?.cancel()
            listeners.remove(this)
        }
        // Register the sensors again at the rate still needed by the remaining listeners
        listener.sensors.forEach { type ->
            getMaxSamplingRate(type).takeIf { it != 0 }?.let { maxSamplingRate ->
                val interval = (1000000 / (maxSamplingRate * 1.5).toInt())
                sensorManager.getDefaultSensor(type.getSystemSensor())?.let {
                    sensorManager.registerListener(this, it, interval)
                }
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.also {
            // Unknown types fall to the else branch; the step counter keeps only values[0] as an
            // Int, and rotation keeps four components.
            val sensorType = SensorType.getEnum(event.sensor.type)
            when (sensorType) {
                SensorType.ACCELEROMETER -> {
                    primarySensorData = SensorEventData(it.values[0], it.values[1], it.values[2])
                }
                SensorType.GYROSCOPE -> {
                    secondarySensorData = SensorEventData(it.values[0], it.values[1], it.values[2])
                }
                SensorType.MAGNETOMETER -> {
                    tertiarySensorData = SensorEventData(it.values[0], it.values[1], it.values[2])
                }
                SensorType.QUATERNION -> {
                    rotationSensorData = SensorEventData(it.values[0], it.values[1], it.values[2], it.values[3])
                }
                SensorType.STEP_COUNTER -> {
                    stepCount = it.values[0].toInt()
                }
                else -> {}
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}

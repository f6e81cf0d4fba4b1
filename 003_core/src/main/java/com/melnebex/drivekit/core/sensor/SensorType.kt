package com.melnebex.drivekit.core.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.melnebex.drivekit.core.DriveKit

/**
 * List of sensor types.
 */
enum class SensorType {

    /**
     * Accelerometer - used to track acceleration
     */
    ACCELEROMETER,

    /**
     * Linear Acceleration Sensor - Its output represents the linear acceleration that excludes gravity
     */
    LINEAR_ACCELERATION,

    /**
     * Gyroscope - used to track gyroscopic data
     */
    GYROSCOPE,

    /**
     * Pressure - used to track pressure data
     */
    PRESSURE,

    /**
     * Magnetometer - used to track magnetic field data
     */
    MAGNETOMETER,

    /**
     * Quaternion - rotation vector
     */
    QUATERNION,

    /**
     * Step counter - steps taken since the last reboot
     */
    STEP_COUNTER;

    /**
     * Tells if the current sensor is available on the current device
     */
    fun isAvailable(): Boolean {
        // Looks up the system sensor service on every call, so nothing is cached between checks.
        val sensorManager =
            DriveKit.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // getDefaultSensor returns null when the device has no sensor of that type.
        return (sensorManager.getDefaultSensor(getSystemSensor()) != null)
    }

    /**
     * Gives the corresponding system sensor value [Sensor]
     */
    fun getSystemSensor(): Int {
        // Must stay the inverse of getEnum, so a new constant needs a branch in both mappings.
        return when (this) {
            ACCELEROMETER -> Sensor.TYPE_ACCELEROMETER
            LINEAR_ACCELERATION -> Sensor.TYPE_LINEAR_ACCELERATION
            GYROSCOPE -> Sensor.TYPE_GYROSCOPE
            PRESSURE -> Sensor.TYPE_PRESSURE
            MAGNETOMETER -> Sensor.TYPE_MAGNETIC_FIELD
            QUATERNION -> Sensor.TYPE_ROTATION_VECTOR
            STEP_COUNTER -> Sensor.TYPE_STEP_COUNTER
        }
    }

    companion object {
        /**
         * Gives the corresponding [SensorType] from a system value sensor [Sensor]
         */
        fun getEnum(systemSensor: Int): SensorType? {
            // Any system sensor type not listed here maps to null instead of failing.
            return when (systemSensor) {
                Sensor.TYPE_ACCELEROMETER -> ACCELEROMETER
                Sensor.TYPE_LINEAR_ACCELERATION -> LINEAR_ACCELERATION
                Sensor.TYPE_GYROSCOPE -> GYROSCOPE
                Sensor.TYPE_PRESSURE -> PRESSURE
                Sensor.TYPE_MAGNETIC_FIELD -> MAGNETOMETER
                Sensor.TYPE_ROTATION_VECTOR -> QUATERNION
                Sensor.TYPE_STEP_COUNTER -> STEP_COUNTER
                else -> null

            }
        }
    }
}

/*
 * Records which of four sensors (accelerometer, gyroscope, magnetometer, pressure) the device has;
 * each default asks SensorManager at construction time.
 */
package com.melnebex.drivekit.core.sensor

data class SensorsAvailability(
    val accelerometer: Boolean = SensorType.ACCELEROMETER.isAvailable(),
    val gyroscope: Boolean = SensorType.GYROSCOPE.isAvailable(),
    val magnetometer: Boolean = SensorType.MAGNETOMETER.isAvailable(),
    val pressure: Boolean = SensorType.PRESSURE.isAvailable()
)

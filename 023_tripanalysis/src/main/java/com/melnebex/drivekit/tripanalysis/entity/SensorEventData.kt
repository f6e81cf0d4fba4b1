/*
 * Holds one sensor sample as four floats; w defaults to 0f for three-axis readings.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class SensorEventData(val x: Float, val y: Float, val z: Float, val w: Float = 0f)

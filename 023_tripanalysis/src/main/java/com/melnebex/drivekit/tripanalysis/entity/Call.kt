package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * Class that wraps call information
 * @property id Call identifier inside its trip
 * @property start Call start time
 * @property end Call end time
 * @property durationS Call duration, expressed in seconds
 * @property duration Call duration
 * @property distanceM Call distance, expressed in meters
 * @property distance Call distance
 * @property status Call status
 * @property audioSystem Call system
 * @property audioInput Audio input
 * @property audioOutput Audio output
 * @property audioName Audio name
 * @property bluetoothClass Value of the Bluetooth class
 * @property forbidden Was the call performed with forbidden system
 */
data class Call(val id: Int,
                val start: Double,
                val end: Double,
                val durationS: Int,
                val duration: Int,
                val distanceM: Int,
                val distance: Int,
                val status: String,
                val audioSystem: String,
                val audioInput: String?,
                val audioOutput: String?,
                val audioName: String?,
                val bluetoothClass: Int,
                val forbidden: Boolean): Serializable

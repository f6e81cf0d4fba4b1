/*
 * Immutable, Java-serializable record of one call's timing, distance, status and audio details, in
 * which only the audio input, output and name may be null.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class CallResponse(
    val id: Int,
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
    val forbidden: Boolean
) : Serializable

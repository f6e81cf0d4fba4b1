/*
 * Immutable record of one phone call: start, end, status, audio routing, proximity and Bluetooth
 * class; three audio fields accept null.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class PhoneCallRequest(
    val start: Double,
    val end: Double,
    val status: String,
    val audioSystem: String,
    val audioInput: String?,
    val audioOutput: String?,
    val audioName: String?,
    val proximity: Int,
    val bluetoothClass: Int

)

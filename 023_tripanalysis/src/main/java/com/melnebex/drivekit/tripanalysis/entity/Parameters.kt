/*
 * Bundles trip analysis settings; window sizes and IMU frequency have defaults, while trip ids,
 * dates and installation id must be given.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.core.DKDeviceIdManager
import java.io.Serializable

/**
 * Device id defaults are read from DKDeviceIdManager at each construction.
 */
data class Parameters (
    val localTripId: String,
    val date: String,
    var tripStartDate: String,
    val gpsWindowNeg: Int = 20,
    val gpsWindowPos: Int = 20,
    val imuWindowNeg: Int = 5,
    val imuWindowPos: Int = 10,
    val imuFrequency: Int = 100,
    val deviceId: String = DKDeviceIdManager.getDeviceId(),
    val previousDeviceId: String? = DKDeviceIdManager.getPreviousDeviceId(),
    val installationId: String
): Serializable

/*
 * Wraps one DetectionMode value in a Serializable data class for a single vehicle.
 */
package com.melnebex.drivekit.vehicle.manager

import com.melnebex.drivekit.databaseutils.entity.DetectionMode

import java.io.Serializable

internal data class UpdateDetectionModeVehicleRequest(val detectionMode: DetectionMode) : Serializable

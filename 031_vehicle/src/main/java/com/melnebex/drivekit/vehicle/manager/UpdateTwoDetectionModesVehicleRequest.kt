/*
 * Holds two DetectionMode values and two vehicle id strings; unlike the other request classes
 * here, it is public rather than internal.
 */
package com.melnebex.drivekit.vehicle.manager

import com.melnebex.drivekit.databaseutils.entity.DetectionMode

import java.io.Serializable

data class UpdateTwoDetectionModesVehicleRequest(
    val detectionMode1: DetectionMode,
    val detectionMode2: DetectionMode,
    val vehicleId1: String,
    val vehicleId2: String
) : Serializable

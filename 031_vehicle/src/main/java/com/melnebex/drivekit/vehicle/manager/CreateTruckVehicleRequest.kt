/*
 * Groups a truck's detection mode, model reference, name and type as plain strings.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

internal data class CreateTruckVehicleRequest(
    val detectionMode: String,
    val modelRef: String,
    val name: String,
    val type: String
) : Serializable

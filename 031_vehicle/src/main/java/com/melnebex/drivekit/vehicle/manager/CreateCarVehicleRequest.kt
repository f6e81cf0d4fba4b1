/*
 * Bundles a default flag with detection mode, model reference, name and type strings, as a
 * Java-serializable value.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class CreateCarVehicleRequest(
    val defaultVehicle: Boolean,
    val detectionMode: String,
    val modelRef: String,
    val name: String,
    val type: String,
): Serializable

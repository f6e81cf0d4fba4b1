/*
 * Holds name, model reference, type and default-vehicle flag as one serializable value.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

internal data class ReplaceVehicleRequest(
    val name: String,
    val modelRef: String,
    val type: String,
    val defaultVehicle: Boolean
) : Serializable

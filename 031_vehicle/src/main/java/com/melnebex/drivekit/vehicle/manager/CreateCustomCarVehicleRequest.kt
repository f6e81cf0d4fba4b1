/*
 * Carries a custom car's name, id and characteristics as one serializable value.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

internal data class CreateCustomCarVehicleRequest (
    val name: String,
    val id: String,
    val characteristics: VehicleCharacteristics
) : Serializable

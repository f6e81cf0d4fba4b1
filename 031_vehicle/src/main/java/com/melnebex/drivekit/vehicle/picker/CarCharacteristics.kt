/*
 * Bundles base vehicle characteristics as a car's characteristics, and marks the pair
 * Serializable.
 */
package com.melnebex.drivekit.vehicle.picker

import java.io.Serializable

data class CarCharacteristics(
    val base: VehicleBaseCharacteristics
) : Serializable

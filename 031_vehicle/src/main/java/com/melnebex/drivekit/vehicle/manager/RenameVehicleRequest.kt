/*
 * Wraps a single new vehicle name in a serializable data object.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

internal data class RenameVehicleRequest(val vehicleName: String) : Serializable

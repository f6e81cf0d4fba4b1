package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

/**
 * Response of custom vehicle creation request.
 */
data class CustomVehicleCreateResponse(val errorCode : Int = -1, val status: Boolean = false): Serializable

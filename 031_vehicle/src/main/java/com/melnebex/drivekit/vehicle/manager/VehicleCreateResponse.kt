/*
 * Serializable creation result that defaults to error code -1, status false and an empty vehicle
 * id.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class VehicleCreateResponse(val errorCode: Int = -1,
                                 val status: Boolean = false,
                                 val vehicleId: String = ""): Serializable

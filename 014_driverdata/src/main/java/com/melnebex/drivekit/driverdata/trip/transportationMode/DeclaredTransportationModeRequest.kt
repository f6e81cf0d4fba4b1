/*
 * Serializable body for declaring a trip's transportation mode; passenger defaults to false.
 */
package com.melnebex.drivekit.driverdata.trip.transportationMode

import java.io.Serializable

data class DeclaredTransportationModeRequest(
    val transportationMode: String,
    val passenger: Boolean = false,
    val comment: String?
) : Serializable

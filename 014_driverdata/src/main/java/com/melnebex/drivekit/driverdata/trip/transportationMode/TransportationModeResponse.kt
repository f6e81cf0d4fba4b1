/*
 * Reply body of a transportation-mode declaration, carrying only a message string.
 */
package com.melnebex.drivekit.driverdata.trip.transportationMode

data class TransportationModeResponse(val message: String)

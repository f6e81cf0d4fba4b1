/*
 * Server reply to a trip deletion, carrying only a message string.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class TripDeleteResponse(val message: String):Serializable

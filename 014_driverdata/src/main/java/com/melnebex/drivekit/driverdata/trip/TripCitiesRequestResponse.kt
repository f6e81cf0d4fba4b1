/*
 * Server reply to a trip cities update, carrying only a message.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class TripCitiesRequestResponse(val message: String):Serializable

/*
 * Server reply to trip advice feedback, carrying only a message.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class TripAdviceFeedbackResponse(val message: String): Serializable

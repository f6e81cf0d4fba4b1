/*
 * Carries the cancellation reason text; CancelTripSender fills it from CancelTrip.toString().
 */
package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

import java.io.Serializable

data class CancelTripRequest(val reason: String): Serializable

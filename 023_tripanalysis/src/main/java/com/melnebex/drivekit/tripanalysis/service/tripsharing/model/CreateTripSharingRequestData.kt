/*
 * Holds the requested sharing duration in seconds as a serializable value.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

import java.io.Serializable

data class CreateTripSharingRequestData(val durationInSec: Int): Serializable

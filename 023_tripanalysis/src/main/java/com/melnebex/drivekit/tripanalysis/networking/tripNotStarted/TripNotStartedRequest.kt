package com.melnebex.drivekit.tripanalysis.networking.tripNotStarted

import java.io.Serializable

/**
 * Data class representing the payload to be sent when a trip fails to start.
 */
internal data class TripNotStartedRequest(val reason: String): Serializable

package com.melnebex.drivekit.tripanalysis.networking.tripNotStarted

/**
 * Data class representing the response received after reporting a trip that did not start.
 */
data class TripNotStartedResponse(val message: String)

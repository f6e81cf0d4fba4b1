package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

/**
 * Data class representing the response received after reporting a canceled trip.
 */
data class CancelTripResponse(val message: String)

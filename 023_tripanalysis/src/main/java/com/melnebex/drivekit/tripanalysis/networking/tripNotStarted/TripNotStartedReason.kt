/*
 * Reasons a trip did not start; TripNotStartedSender sends the constant's name to the server.
 */
package com.melnebex.drivekit.tripanalysis.networking.tripNotStarted

enum class TripNotStartedReason {
    FOREGROUND_SERVICE_NOT_ALLOWED
}

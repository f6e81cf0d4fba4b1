/*
 * Access names as sent by the server. It has CURRENT_LOCATION_SHARING where AccessType has
 * TRIP_SHARING.
 */
package com.melnebex.drivekit.core.access

internal enum class AuthorizedAccessResponse {
    CRASH_DETECTION, ECODRIVING, PHONE_DISTRACTION, PHONE_MOTION, SAFETY, SPEEDING, DRIVER_PROFILE, CURRENT_LOCATION_SHARING
}

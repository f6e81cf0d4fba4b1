/*
 * Builds the endpoint URLs and request tags for trip analysis from DriveKit.config.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit

/**
 * The val properties are computed once, when the object is first used. A later change to baseUrl
 * is not reflected in them, while the functions below read the config on every call.
 */
internal object TripUrls {
    val tripUrl: String = DriveKit.config.baseUrl + "/v2/trip"
    val shareposAuthUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/shareposAuth"
    val cancelTripUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/trips/cancel"
    val workingHoursUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/workingHours"
    val sharedLocationUrl: String = DriveKit.config.baseUrl + "/v2/drivekit/driver/shared/location"

    fun crashUrl(): String {
        // In sandbox mode crash calls go to a fixed separate host instead of baseUrl.
        val baseUrl = if (DriveKit.config.sandbox) "https://develop-crash.example" else DriveKit.config.baseUrl
        return "$baseUrl/v1/crash"
    }

    fun crashFeedbackUrl(): String {
        val baseUrl = if (DriveKit.config.sandbox) "https://develop-crash.example" else DriveKit.config.baseUrl
        return "$baseUrl/v1/crash/feedback"
    }

    fun buildCancelTripUrl(localTripId: String): String {
        return DriveKit.config.baseUrl + "/v2/drivekit/driver/trips/$localTripId/cancel"
    }

    /**
     * For example, a localTripId of "abc" gives "drivekit-cancel-trip-abc", one tag per trip.
     */
    fun cancelTripTag(localTripId: String): String {
        return "drivekit-cancel-trip-$localTripId"
    }

    /**
     * For example, a tripId of 42 gives "drivekit-trip-not-started-42".
     */
    fun notStartedTripTag(tripId: Long): String {
        return "drivekit-trip-not-started-${tripId}"
    }
}

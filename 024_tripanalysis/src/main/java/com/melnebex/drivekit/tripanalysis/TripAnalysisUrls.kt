package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit

/**
 * The vals are built once, on first access, from the base URL at that moment. The functions reread
 * the config on every call.
 */
internal object TripAnalysisUrls {

    val tripUrl: String =
        "${DriveKit.config.baseUrl}/v2/trip"

    val sharePositionAuthUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/shareposAuth"

    val cancelTripUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/cancel"

    val workingHoursUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/workingHours"

    val sharedLocationUrl: String =
        "${DriveKit.config.baseUrl}/v2/drivekit/driver/shared/location"

    fun cancelTripNotificationTag(localTripId: String): String =
        "drivekit-cancel-trip-$localTripId"

    fun tripNotStartedTag(timestamp: Long): String =
        "drivekit-trip-not-started-$timestamp"

    fun crashUrl(): String {
        // In sandbox mode, crash reports go to a separate host instead of the base URL.
        val baseUrl = if (DriveKit.config.sandbox)
            "https://develop-crash.example"
        else
            DriveKit.config.baseUrl
        return "$baseUrl/v1/crash"
    }

    fun crashFeedbackUrl(): String {
        val baseUrl = if (DriveKit.config.sandbox)
            "https://develop-crash.example"
        else
            DriveKit.config.baseUrl
        return "$baseUrl/v1/crash/feedback"
    }

    fun buildCancelTripUrl(localTripId: String): String {
        // The trip id is inserted as-is, without URL encoding.
        return "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$localTripId/cancel"
    }

}

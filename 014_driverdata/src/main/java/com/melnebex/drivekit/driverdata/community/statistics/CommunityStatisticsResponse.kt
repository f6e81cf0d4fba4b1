package com.melnebex.drivekit.driverdata.community.statistics

/**
 * Data class representing the response from the server containing the statistics about the community.
 */

internal data class CommunityStatisticsResponse(
    val activeDriverNumber: Int,
    val tripNumber: Int,
    val distance: Double,
    val duration: Int,
    val safety: ScoreStatisticsResponse,
    val ecoDriving: ScoreStatisticsResponse,
    val distraction: ScoreStatisticsResponse?,
    val speeding: ScoreStatisticsResponse?
)

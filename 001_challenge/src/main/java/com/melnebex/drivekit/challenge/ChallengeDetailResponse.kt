/*
 * Groups one driver's challenge stats, a DriverRanking, challenge-wide stats and a list of itinIds
 * strings into one Serializable value.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class ChallengeDetailResponse (
    val driverStats: ChallengeDriverStatsResponse,
    val driverRanking: DriverRanking,
    val challengeStats: ChallengeStatsResponse,
    val itinIds: List<String>
): Serializable

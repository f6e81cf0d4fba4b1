/*
 * Pairs the current user's ranking entry with the list of ranked drivers and a count.
 */
package com.melnebex.drivekit.driverachievement.ranking

import java.io.Serializable

data class RankingResponse(val userRanked: DriverRankedResponse, val driversRanked: List<DriverRankedResponse>, val nbDriverRanked: Int) : Serializable

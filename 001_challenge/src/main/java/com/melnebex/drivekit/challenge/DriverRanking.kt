/*
 * Serializable holder pairing a nullable user entry and a nullable ranked-driver list with two
 * counts and two boolean flags.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class DriverRanking(
    val userRanked: DriverRankedResponse?,
    val driversRanked: List<DriverRankedResponse>?,
    val nbDriverRanked: Int,
    val nbDriverRegistered: Int,
    val registered: Boolean,
    val conditionsFilled:Boolean
): Serializable

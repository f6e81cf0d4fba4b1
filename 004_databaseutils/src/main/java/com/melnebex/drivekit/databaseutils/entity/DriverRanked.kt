/*
 * Serializable record of one ranked driver: user id, optional nickname, rank, score and distance.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class DriverRanked(val userId: String,
                        val nickname: String?,
                        val rank: Int,
                        val score: Double,
                        val distance: Double) : Serializable

/*
 * Serializable counts of nine kinds of driving maneuver; every count is nullable, so a missing
 * count stays distinct from zero.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class ManeuverData(
    val nbStraightReverseDrivings: Int?,
    val nbCurveReverseDrivings: Int?,
    val nbTurns: Int?,
    val nbHillStarts: Int?,
    val nbRoundAbouts: Int?,
    val nbEmergencyStops: Int?,
    val nbAngledParkings: Int?,
    val nbParallelParkings: Int?,
    val nbBayParkings: Int?
    ) : Serializable

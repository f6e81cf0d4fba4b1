/*
 * Holds nine required per-trip maneuver counts as an immutable Serializable value, so the whole
 * object can pass through Java serialization.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class ManeuverData(
    val nbStraightReverseDrivings:Int,
    val nbCurveReverseDrivings:Int,
    val nbTurns:Int,
    val nbHillStarts:Int,
    val nbRoundAbouts:Int,
    val nbEmergencyStops:Int,
    val nbAngledParkings:Int,
    val nbParallelParkings:Int,
    val nbBayParkings:Int
) : Serializable

/*
 * Carries the same nine maneuver counts for an outgoing request; every count defaults to zero, so
 * callers name only the maneuvers that occurred.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class ManeuverDataRequest(
    val nbStraightReverseDrivings : Int = 0,
    val nbCurveReverseDrivings : Int = 0,
    val nbTurns : Int = 0,
    val nbHillStarts : Int = 0,
    val nbRoundAbouts : Int = 0,
    val nbEmergencyStops : Int = 0,
    val nbAngledParkings : Int = 0,
    val nbParallelParkings : Int = 0,
    val nbBayParkings : Int = 0
): Serializable

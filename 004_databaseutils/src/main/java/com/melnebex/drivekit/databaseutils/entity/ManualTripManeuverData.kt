/*
 * Holds nine maneuver counters, each defaulting to zero, which ManualTrip stores as columns
 * prefixed with ManeuverData_.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ManualTripManeuverData (
        var nbStraightReverseDrivings: Int = 0,
        var nbCurveReverseDrivings: Int = 0,
        var nbTurns: Int = 0,
        var nbHillStarts: Int = 0,
        var nbRoundAbouts: Int = 0,
        var nbEmergencyStops: Int = 0,
        var nbAngledParkings: Int = 0,
        var nbParallelParkings: Int = 0,
        var nbBayParkings: Int = 0
) : Serializable

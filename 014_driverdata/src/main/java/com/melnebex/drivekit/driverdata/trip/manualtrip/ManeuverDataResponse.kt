/*
 * Carries nine integer counts of driving maneuvers, from straight and curved reverse driving and
 * turns through emergency stops to three kinds of parking; Serializable allows passing it through
 * java.io serialization.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import java.io.Serializable

data class ManeuverDataResponse (val nbStraightReverseDrivings: Int,
                                 val nbCurveReverseDrivings: Int,
                                 val nbTurns: Int,
                                 val nbHillStarts: Int,
                                 val nbRoundAbouts: Int,
                                 val nbEmergencyStops: Int,
                                 val nbAngledParkings: Int,
                                 val nbParallelParkings: Int,
                                 val nbBayParkings: Int): Serializable

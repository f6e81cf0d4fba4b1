/*
 * Writes the nine maneuver counts from the request into the locally stored trip found by itinId,
 * then reports SUCCESS to the owner's callback.
 */
package com.melnebex.drivekit.driverdata.trip.autotrip

import com.melnebex.drivekit.databaseutils.entity.ManeuverData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

internal suspend fun AutoTripManeuverUpdate(owner: AutoTripManeuverListener) {
    val trip = DbTripAccess.findTrip(owner.itinId).executeOneKtx()
    if (trip != null) {
        // The counts are passed by position, so their order must match ManeuverData's constructor
        // parameters; any earlier maneuver data is replaced whole.
        trip.maneuverData = ManeuverData(
                        owner.maneuverDataRequest.nbStraightReverseDrivings,
                        owner.maneuverDataRequest.nbCurveReverseDrivings,
                        owner.maneuverDataRequest.nbTurns,
                        owner.maneuverDataRequest.nbHillStarts,
                        owner.maneuverDataRequest.nbRoundAbouts,
                        owner.maneuverDataRequest.nbEmergencyStops,
                        owner.maneuverDataRequest.nbAngledParkings,
                        owner.maneuverDataRequest.nbParallelParkings,
                        owner.maneuverDataRequest.nbBayParkings
        )

        DbTripAccess.updateTripKtx(trip)
    }

        // Reached whether or not the trip exists locally.
        owner.listener.onResponse(AutoTripEditStatus.SUCCESS)

}

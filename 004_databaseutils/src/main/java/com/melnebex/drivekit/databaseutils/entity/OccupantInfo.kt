package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * This class contains information about the occupant of the vehicle.
 *
 * @param role role of the occupant
 * @param passengerProbability probability of the passenger position
 * @constructor Create instance
 */
data class OccupantInfo (
        val role: OccupantRole,
        val passengerProbability: Int
) : Serializable

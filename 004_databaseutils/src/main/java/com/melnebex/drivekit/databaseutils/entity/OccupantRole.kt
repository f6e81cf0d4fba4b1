package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * This enum contains the different occupant roles of the user in the vehicle.
 *
 * @param DRIVER Indicates that the user was the driver of the vehicle.
 * @param PASSENGER Indicates that the user was a passenger of the vehicle.
 * @see com.melnebex.drivekit.databaseutils.entity.OccupantInfo
 */
enum class OccupantRole: Serializable {
    DRIVER,
    PASSENGER,
    UNAVAILABLE,
    NOT_APPLICABLE;

    companion object {
        /**
         * Get the occupant role from its name.
         *
         * @param value occupant role name.
         * @return occupant role, UNAVAILABLE if the name is unknown
         */
        fun getOccupantRole(value: String): OccupantRole {
            // Matching is exact and case-sensitive on the constant name, so "driver" or any
            // unknown string returns UNAVAILABLE rather than throwing as valueOf would. New
            // constants need a branch here too.
            return when (value) {
                DRIVER.name -> DRIVER
                PASSENGER.name -> PASSENGER
                UNAVAILABLE.name -> UNAVAILABLE
                NOT_APPLICABLE.name -> NOT_APPLICABLE
                else -> UNAVAILABLE
            }
        }
    }
}

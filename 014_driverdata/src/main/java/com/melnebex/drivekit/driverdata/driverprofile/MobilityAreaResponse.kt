package com.melnebex.drivekit.driverdata.driverprofile

/**
 * Object representing the api response for driver area information.
 * @property type : area information type
 * @property radius : Int area radius
 */

internal data class MobilityAreaResponse (
    val type: String,
    val radius: Int
)

/*
 * Has the same four beacon fields as AddBeaconRequest, and equality compares all four.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class BeaconIdentifier (
    val major: Int,
    val minor: Int,
    val proximityUuid: String,
    val uniqueId: String
) : Serializable

/*
 * Has the same fields as AddBeaconRequest but is a distinct type, so instances of the two never
 * compare equal.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class ChangeBeaconRequest (
    val major: Int,
    val minor: Int,
    val proximityUuid: String,
    val uniqueId: String
) : Serializable

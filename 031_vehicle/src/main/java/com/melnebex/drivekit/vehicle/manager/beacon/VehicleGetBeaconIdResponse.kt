/*
 * Serializable beacon identity made of major, minor, proximityUuid and uniqueId, where an omitted
 * field defaults to -1 or an empty string.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

import java.io.Serializable

data class VehicleGetBeaconIdResponse(val major: Int = -1,
                                      val minor: Int = -1,
                                      val proximityUuid: String = "",
                                      val uniqueId: String = ""): Serializable

/*
 * Holds version strings and dqIndex strings in two separate mutable lists, and is Serializable.
 */
package com.melnebex.drivekit.vehicle.picker

import java.io.Serializable

data class VehicleVersionsResponse(val versions: MutableList<String>,
                                   val dqIndexes: MutableList<String>) : Serializable

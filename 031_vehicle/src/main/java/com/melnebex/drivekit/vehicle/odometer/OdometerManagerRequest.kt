/*
 * Serializable payload holding a single odometer distance as a Double, nested inside an otherwise
 * empty OdometerManagerRequest class.
 */
package com.melnebex.drivekit.vehicle.odometer

import java.io.Serializable

class OdometerManagerRequest {
    data class OdometerDistanceRequest(val distance: Double) : Serializable
}

/*
 * Immutable value holder for one timestamped position and its accuracy in meters, exposed through
 * DKTripLocation, with equality and hashing over all four fields.
 */
package com.melnebex.drivekit.driverdata.trip.model

import com.melnebex.drivekit.core.common.model.DKTripLocation
import java.util.Date

class TripLocation(override val date: Date, override val latitude: Double, override val longitude: Double, override val accuracyMeter: Double) :
    DKTripLocation {

    override fun toString(): String {
        return "DKSyncTripsEndTripLocation(date=$date, latitude=$latitude, longitude=$longitude, accuracyMeter=$accuracyMeter)"
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + accuracyMeter.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripLocation) return false

        if (date != other.date) return false
        // compareTo is used on the doubles instead of == so that NaN matches NaN and 0.0 differs
        // from -0.0, which agrees with how hashCode hashes them.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (accuracyMeter.compareTo(other.accuracyMeter) != 0) return false

        return true
    }
}

/*
 * Carries a trip's endpoints, start date, duration and distance as a serializable value.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable
import java.util.Date

data class InformationDataRequest(
    var departureCity: String,
    var arrivalCity: String,
    var departureAddress: String,
    var arrivalAddress: String,
    var departureLatitude: Double? = null,
    var departureLongitude: Double? = null,
    var arrivalLatitude: Double? = null,
    var arrivalLongitude: Double? = null,
    var startDate: Date,
    var duration: Double,
    var distance: Double
) : Serializable {
}

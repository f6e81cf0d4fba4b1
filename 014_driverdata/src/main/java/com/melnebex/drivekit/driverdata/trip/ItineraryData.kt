/*
 * Describes a trip's route; place fields and the start date start null and are set afterwards.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable
import java.util.Date

data class ItineraryData(
    val endDate: Date): Serializable {

    var departureAddress: String? = null
    var departureCity: String? = null
    var departurePostalCode: String? = null
    var departureState: String? = null
    var departureCountry: String? = null
    var arrivalAddress: String? = null
    var arrivalCity: String? = null
    var arrivalPostalCode: String? = null
    var arrivalState: String? = null
    var arrivalCountry: String? = null
    var startDate: Date? = null
}

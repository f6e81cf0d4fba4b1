/*
 * Only the end date is fixed at construction; the start date and address fields are nullable and
 * mutable, and the data-class equals, hashCode and copy ignore them.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable
import java.util.Date

data class ItineraryData(val endDate: Date): Serializable {
    var startDate: Date? = null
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
}

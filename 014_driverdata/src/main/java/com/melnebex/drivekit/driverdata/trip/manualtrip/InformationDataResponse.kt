/*
 * Serializable description of a trip's departure and arrival, covering cities, addresses and
 * coordinates, plus start date, duration and distance. Every field is non-null and mutable.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import java.io.Serializable
import java.util.Date

data class InformationDataResponse(
    var departureCity: String,
    var arrivalCity: String,
    var departureAddress: String,
    var arrivalAddress: String,
    var departureLatitude: Double,
    var departureLongitude: Double,
    var arrivalLatitude: Double,
    var arrivalLongitude: Double,
    var startDate: Date,
    var duration: Double,
    var distance: Double
) : Serializable

/*
 * Departure and arrival city and address for a trip, all nullable.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class TripCitiesRequest(val departureCity: String?, val departureAddress: String?, val arrivalCity: String?, val arrivalAddress: String?):Serializable

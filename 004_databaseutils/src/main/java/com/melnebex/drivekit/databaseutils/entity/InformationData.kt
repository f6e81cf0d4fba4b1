/*
 * Mutable, serializable record of one journey: departure and arrival city, address and
 * coordinates, plus start date, duration and distance, all non-null.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
data class InformationData(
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

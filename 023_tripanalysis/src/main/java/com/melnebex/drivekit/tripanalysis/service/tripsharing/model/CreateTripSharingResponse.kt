/*
 * Holds a created link's location URL, its code, and its start and end dates.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

import java.util.Date

data class CreateTripSharingResponse(
    val userLocationUrl: String,
    val urlCode: String,
    val startDate: Date,
    val endDate: Date)

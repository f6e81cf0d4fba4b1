/*
 * Holds a fetched link's URL, code and dates before the manager copies them into a cached link.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

import java.util.Date

data class GetTripSharingResponse(
    val userLocationUrl: String,
    val urlCode: String,
    val startDate: Date,
    val endDate: Date)

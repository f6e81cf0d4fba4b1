/*
 * Exposes a sharing link's URL and code, and the dates that bound its validity.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

import java.util.Date

interface DKTripSharingLink {

    val startDate: Date

    val endDate: Date

    val url: String

    val code: String
}

/*
 * Bundles route, account, smartphone, vehicle and itinerary data into one Serializable value,
 * while metadata, phone calls and logbook are nullable and may be left out.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

@Deprecated("Removed in a future version, at the end of 2025")
data class PostGeneric(
    val route: Route,
    val account: Account,
    val smartphoneData: SmartphoneData,
    val vehicle: TripVehicle,
    val itineraryData: ItineraryData,
    val metaData: HashMap<String, String>?,
    val phoneCalls: List<PhoneCallRequest>?,
    val logbook: PostLogbook?
) : Serializable

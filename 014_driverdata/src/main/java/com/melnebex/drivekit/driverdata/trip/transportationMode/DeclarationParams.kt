/*
 * Bundles a trip's transportation-mode declaration with the listener to notify, and builds the
 * request body once, at construction, from the mode's request string.
 */
package com.melnebex.drivekit.driverdata.trip.transportationMode

import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.driverdata.trip.TransportationModeQueryListener

class DeclarationParams(
    val itinId: String,
    val mode: TransportationMode,
    val passenger: Boolean,
    val comment: String?,
    val listener: TransportationModeQueryListener
) {
    val request = DeclaredTransportationModeRequest(mode.stringRequest(), passenger, comment)
}

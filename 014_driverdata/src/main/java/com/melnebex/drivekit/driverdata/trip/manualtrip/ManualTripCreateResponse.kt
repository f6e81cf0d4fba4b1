/*
 * Holds only the id of a manual trip returned after creation.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

data class ManualTripCreateResponse(val manualTripId: String)

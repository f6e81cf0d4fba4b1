/*
 * Sync reply: updated trips as responses, deleted trips as strings.
 */
package com.melnebex.drivekit.driverdata.trip

internal class TripSyncResponse(val updatedTrips: List<TripResponse>, val deletedTrips: List<String>)

/*
 * Captures the List<ManualTripSyncResponse> type that the sync listener passes to RequestListener.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.google.gson.reflect.TypeToken

internal class ManualTripSyncResponseListTypeToken: TypeToken<List<ManualTripSyncResponse>>() {}

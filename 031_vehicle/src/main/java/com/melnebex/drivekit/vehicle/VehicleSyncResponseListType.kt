/*
 * Gson type token that keeps the List<VehicleSyncResponse> element type past erasure for
 * deserializing the sync reply.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleSyncResponse
import com.google.gson.reflect.TypeToken

internal class VehicleSyncResponseListType : TypeToken<List<VehicleSyncResponse>>()

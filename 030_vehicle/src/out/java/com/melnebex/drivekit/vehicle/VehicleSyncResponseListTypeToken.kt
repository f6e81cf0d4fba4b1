/*
 * Captures List<VehicleSyncResponse> for Gson, keeping the element type that erasure would
 * otherwise lose.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleSyncResponse
import com.google.gson.reflect.TypeToken

internal class VehicleSyncResponseListTypeToken : TypeToken<List<VehicleSyncResponse>>() {}

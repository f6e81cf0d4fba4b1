/*
 * Gson type token that captures VehicleOdometerResponse so a reply body can be deserialized into
 * it.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class VehicleOdometerHistoryResponseType : TypeToken<VehicleOdometerResponse>()

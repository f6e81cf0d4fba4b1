/*
 * Another Gson TypeToken for VehicleOdometerResponse, exposing that class as a reflective Type.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class OdometerHistoryResponseTypeToken : TypeToken<VehicleOdometerResponse>() {}

/*
 * Gson type token for parsing odometer responses into VehicleOdometerResponse.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class OdometerResponseTypeToken : TypeToken<VehicleOdometerResponse>()

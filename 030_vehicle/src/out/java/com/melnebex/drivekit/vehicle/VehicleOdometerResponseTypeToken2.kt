/*
 * Gives Gson the nullable VehicleOdometerResponse type for deserializing a single odometer reply.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class VehicleOdometerResponseTypeToken2: TypeToken<VehicleOdometerResponse?>()

/*
 * Captures VehicleOdometerResponse as a Gson TypeToken whose type names the parse target.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class VehicleOdometerResponseTypeToken : TypeToken<VehicleOdometerResponse>() {}

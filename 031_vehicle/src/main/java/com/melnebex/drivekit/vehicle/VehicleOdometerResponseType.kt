/*
 * Gson type token for VehicleOdometerResponse, used by the delete-history request listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class VehicleOdometerResponseType : TypeToken<VehicleOdometerResponse>()

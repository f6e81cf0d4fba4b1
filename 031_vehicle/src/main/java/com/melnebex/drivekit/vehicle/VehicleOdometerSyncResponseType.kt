/*
 * Gson type token for VehicleOdometerResponse, used by the odometer sync request listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

internal class VehicleOdometerSyncResponseType : TypeToken<VehicleOdometerResponse>()

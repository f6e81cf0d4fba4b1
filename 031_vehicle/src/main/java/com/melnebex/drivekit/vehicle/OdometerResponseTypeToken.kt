/*
 * A Gson type token that captures VehicleOdometerResponse as a reflectable type for
 * deserialization.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.google.gson.reflect.TypeToken

class OdometerResponseTypeToken : TypeToken<VehicleOdometerResponse>()

/*
 * Captures VehicleVersionsResponse as a Gson TypeToken for deserializing that response type.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.picker.VehicleVersionsResponse
import com.google.gson.reflect.TypeToken

internal class VehicleVersionsTypeToken : TypeToken<VehicleVersionsResponse>()

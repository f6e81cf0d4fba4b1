/*
 * Subclasses Gson's TypeToken so that the generic type VehicleVersionsResponse is captured and can
 * be read through .type when a response is parsed.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.picker.VehicleVersionsResponse
import com.google.gson.reflect.TypeToken

internal class VehicleVersionsResponseType : TypeToken<VehicleVersionsResponse>()

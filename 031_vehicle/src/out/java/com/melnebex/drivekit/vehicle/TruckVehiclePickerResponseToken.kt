/*
 * Captures the generic TruckVehiclePickerResponse type as a Gson TypeToken, which
 * TruckCharacteristicsListener passes as its response type.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.picker.TruckVehiclePickerResponse
import com.google.gson.reflect.TypeToken

internal class TruckVehiclePickerResponseToken : TypeToken<TruckVehiclePickerResponse>()

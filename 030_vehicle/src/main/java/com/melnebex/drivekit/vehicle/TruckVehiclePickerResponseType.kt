/*
 * Subclasses Gson's TypeToken so that the generic type TruckVehiclePickerResponse is captured and
 * can be read through .type, as TruckCharacteristicsRequestListener does.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.picker.TruckVehiclePickerResponse
import com.google.gson.reflect.TypeToken

internal class TruckVehiclePickerResponseType : TypeToken<TruckVehiclePickerResponse>()

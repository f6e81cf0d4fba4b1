/*
 * Gives Gson the full type for deserializing a car picker response.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.picker.CarVehiclePickerResponse
import com.google.gson.reflect.TypeToken

class CarVehiclePickerResponseTypeToken : TypeToken<CarVehiclePickerResponse>()

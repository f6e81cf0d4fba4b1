/*
 * Gives Gson the nullable CarVehiclePickerResponse type for parsing car characteristics replies.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.vehicle.picker.CarVehiclePickerResponse
import com.google.gson.reflect.TypeToken

internal class CarVehiclePickerResponseTypeToken: TypeToken<CarVehiclePickerResponse?>()

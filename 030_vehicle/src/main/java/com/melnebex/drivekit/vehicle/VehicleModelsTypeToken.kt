/*
 * Gson type token that carries the generic type List<String>.
 */
package com.melnebex.drivekit.vehicle

import com.google.gson.reflect.TypeToken

internal class VehicleModelsTypeToken : TypeToken<List<String>>()

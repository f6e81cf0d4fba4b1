package com.melnebex.drivekit.vehicle

import com.google.gson.reflect.TypeToken

/**
 * A Gson type token for List<String>, which keeps the generic element type at runtime for parsing
 * model names.
 */
internal class VehicleModelsTypeToken : TypeToken<List<String>>()

/*
 * Gson type token that keeps the SafetyEvent element type of a list response.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.trip.SafetyEvent
import com.google.gson.reflect.TypeToken

internal class SafetyEventListTypeToken: TypeToken<List<SafetyEvent>>()

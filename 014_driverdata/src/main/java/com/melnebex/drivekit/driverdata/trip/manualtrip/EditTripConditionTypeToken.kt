/*
 * Gson type token giving the OkResponse body type for trip condition edits.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class EditTripConditionTypeToken: TypeToken<OkResponse>()

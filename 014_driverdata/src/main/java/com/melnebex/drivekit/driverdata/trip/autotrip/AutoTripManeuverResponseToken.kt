/*
 * Captures OkResponse as a Gson type, passed to RequestListener via type.
 */
package com.melnebex.drivekit.driverdata.trip.autotrip

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class AutoTripManeuverResponseToken  : TypeToken<OkResponse>()

/*
 * Public Gson type token that keeps OkResponse as a full type for parsing.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

class ManualTripOkResponseTypeToken : TypeToken<OkResponse>()

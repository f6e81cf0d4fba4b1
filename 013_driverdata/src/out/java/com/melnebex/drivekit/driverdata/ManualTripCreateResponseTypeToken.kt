/*
 * Gson type token for parsing a manual trip creation response body.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateResponse
import com.google.gson.reflect.TypeToken

internal class ManualTripCreateResponseTypeToken: TypeToken<ManualTripCreateResponse>()

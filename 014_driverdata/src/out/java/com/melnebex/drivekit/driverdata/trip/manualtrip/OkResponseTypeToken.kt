/*
 * Carries the OkResponse type that both manual trip edit listeners pass to RequestListener.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class ManualTripOkResponseTypeToken: TypeToken<OkResponse>() {}

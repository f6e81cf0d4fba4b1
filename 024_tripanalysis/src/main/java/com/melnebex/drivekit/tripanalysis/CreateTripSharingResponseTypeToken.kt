/*
 * Captures the generic CreateTripSharingResponse type for Gson, which an anonymous TypeToken
 * subclass keeps available at runtime.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingResponse
import com.google.gson.reflect.TypeToken

internal class CreateTripSharingResponseTypeToken: TypeToken<CreateTripSharingResponse>()

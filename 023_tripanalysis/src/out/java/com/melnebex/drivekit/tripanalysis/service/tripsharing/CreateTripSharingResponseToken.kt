/*
 * Gson TypeToken that keeps the full CreateTripSharingResponse type at runtime for
 * deserialization.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingResponse
import com.google.gson.reflect.TypeToken

internal class CreateTripSharingResponseToken : TypeToken<CreateTripSharingResponse>(){}

/*
 * Gson TypeToken that keeps the full GetTripSharingResponse type at runtime for deserialization.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingResponse
import com.google.gson.reflect.TypeToken

internal class GetTripSharingResponseToken : TypeToken<GetTripSharingResponse>() {}

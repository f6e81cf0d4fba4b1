/*
 * Captures the GetTripSharingResponse type at runtime for Gson, which plain generics would erase.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingResponse
import com.google.gson.reflect.TypeToken

class GetTripSharingResponseType : TypeToken<GetTripSharingResponse>()

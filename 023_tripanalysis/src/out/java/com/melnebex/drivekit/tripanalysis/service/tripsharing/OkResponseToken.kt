/*
 * Gson TypeToken capturing OkResponse as a runtime type for deserialization.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseToken : TypeToken<OkResponse>() {}

/*
 * Gson type token that tells the update request to parse a success reply as OkResponse.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseType : TypeToken<OkResponse>()

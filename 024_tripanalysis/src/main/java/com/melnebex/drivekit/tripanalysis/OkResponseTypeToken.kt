/*
 * Gson type token for OkResponse, used as WorkingHoursUpdateListener's response type.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

class OkResponseTypeToken : TypeToken<OkResponse>()

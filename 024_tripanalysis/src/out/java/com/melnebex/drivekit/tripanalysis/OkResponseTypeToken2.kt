/*
 * Holds the full OkResponse type as a Gson TypeToken for deserialization.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseTypeToken2 : TypeToken<OkResponse>()

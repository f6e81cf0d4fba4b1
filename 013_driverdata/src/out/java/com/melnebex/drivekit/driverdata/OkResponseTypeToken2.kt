/*
 * Gson type token for an OkResponse body, used by the manual trip delete listener.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseTypeToken2 : TypeToken<OkResponse>()

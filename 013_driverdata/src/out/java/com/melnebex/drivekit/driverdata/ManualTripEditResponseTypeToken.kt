/*
 * Gson type token for an OkResponse body, named for manual trip edit requests.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class ManualTripEditResponseTypeToken : TypeToken<OkResponse>()

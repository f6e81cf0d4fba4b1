/*
 * Subclassing TypeToken keeps OkResponse's full type available to Gson at runtime.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseTypeToken4 : TypeToken<OkResponse>()

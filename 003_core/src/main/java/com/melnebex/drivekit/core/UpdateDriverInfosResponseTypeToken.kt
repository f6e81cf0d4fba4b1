/*
 * Gson type token that carries the full UpdateDriverInfosResponse type for deserializing the
 * request's response.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.UpdateDriverInfosResponse
import com.google.gson.reflect.TypeToken

internal class UpdateDriverInfosResponseTypeToken: TypeToken<UpdateDriverInfosResponse>()

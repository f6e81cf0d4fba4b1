/*
 * Carries the OkResponse type used to parse mark-as-read replies.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseTypeToken : TypeToken<OkResponse>()

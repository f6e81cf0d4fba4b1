/*
 * Captures the SynthesisResponse type so Gson can deserialize synthesis payloads into it.
 */
package com.melnebex.drivekit.driverdata.synthesis

import com.google.gson.reflect.TypeToken

internal class SynthesisResponseTypeToken : TypeToken<SynthesisResponse>()

/*
 * Captures List<String> as a Gson type, so string arrays parse with their element type.
 */
package com.melnebex.drivekit.vehicle

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()

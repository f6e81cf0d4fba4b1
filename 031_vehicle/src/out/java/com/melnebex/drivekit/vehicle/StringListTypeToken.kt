/*
 * Gives Gson the generic List<String> type for deserializing a list of strings.
 */
package com.melnebex.drivekit.vehicle

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()

/*
 * Carries the generic List<String> type that Gson needs to read the stored UUID list.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.google.gson.reflect.TypeToken

class UuidListTypeToken : TypeToken<List<String>>()

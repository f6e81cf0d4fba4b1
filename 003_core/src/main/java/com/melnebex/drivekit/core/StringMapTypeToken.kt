package com.melnebex.drivekit.core

import com.google.gson.reflect.TypeToken

/**
 * DriveKit Serializable Type
 */
internal class StringMapTypeToken : TypeToken<MutableMap<String, String>>()

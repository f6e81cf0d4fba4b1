package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.networking.NetworkTask
import com.google.gson.reflect.TypeToken

/**
 * NetworkTask List Serializable Type
 */
internal class NetworkTaskListTypeToken : TypeToken<List<NetworkTask>>()

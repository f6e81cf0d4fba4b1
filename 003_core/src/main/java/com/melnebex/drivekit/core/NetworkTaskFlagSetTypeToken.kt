package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.networking.NetworkTaskFlag
import com.google.gson.reflect.TypeToken

/**
 * NetworkTaskFlag Set Serializable Type
 */
internal class NetworkTaskFlagSetTypeToken : TypeToken<Set<NetworkTaskFlag>>()

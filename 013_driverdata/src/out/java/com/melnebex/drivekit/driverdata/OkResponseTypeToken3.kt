package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class OkResponseTypeToken3 : TypeToken<OkResponse>()

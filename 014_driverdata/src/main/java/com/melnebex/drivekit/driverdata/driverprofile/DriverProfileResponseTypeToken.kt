/*
 * Captures the DriverProfileResponse type so Gson can deserialize driver profile payloads into it.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.google.gson.reflect.TypeToken

internal class DriverProfileResponseTypeToken : TypeToken<DriverProfileResponse>()

/*
 * Captures the generic DriverProfileResponse type for Gson deserialization.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.driverprofile.DriverProfileResponse
import com.google.gson.reflect.TypeToken

class DriverProfileTypeToken: TypeToken<DriverProfileResponse>()

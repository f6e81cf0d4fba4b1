/*
 * Gson TypeToken subclass that captures ManualTripCreateResponse as the target type for
 * deserialization.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.google.gson.reflect.TypeToken

class ManualTripCreateResponseTypeToken: TypeToken<ManualTripCreateResponse>()

package com.melnebex.drivekit.driverdata.trip.driverpassengermode

import java.io.Serializable

/**
 * Endpoint request data sent for driver passengerMode update
 * @param passenger [Boolean]
 * @param comment [String]?
 */
class UpdateDriverPassengerModeRequestData(
   private val passenger: Boolean,
   private val comment: String?
) : Serializable

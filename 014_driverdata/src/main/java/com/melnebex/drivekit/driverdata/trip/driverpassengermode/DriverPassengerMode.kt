package com.melnebex.drivekit.driverdata.trip.driverpassengermode

/**
 * The driver or passenger mode declared by user.
 */
enum class DriverPassengerMode {
    /**
     *  Driver mode.
     */
    DRIVER,
    /**
     *  Passenger mode.
     */
    PASSENGER
}

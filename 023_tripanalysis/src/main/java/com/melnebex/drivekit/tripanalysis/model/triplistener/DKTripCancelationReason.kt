/*
 * Lists the reasons a trip recording can be canceled, from user action to the app being killed.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

enum class DKTripCancelationReason {
    USER,
    HIGH_SPEED,
    NO_SPEED,
    NO_BEACON,
    NO_BLUETOOTH_DEVICE,
    MISSING_CONFIGURATION,
    NO_LOCATION_DATA,
    RESET,
    BEACON_NO_SPEED,
    BLUETOOTH_DEVICE_NO_SPEED,
    APP_KILLED
}

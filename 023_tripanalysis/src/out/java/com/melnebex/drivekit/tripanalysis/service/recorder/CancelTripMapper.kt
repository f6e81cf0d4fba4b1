/*
 * Converts the recorder's internal CancelTrip reasons into the public DKTripCancelationReason
 * values that trip listeners receive. Each constant maps to the one with the same name, except
 * NO_GPS_DATA, which becomes NO_LOCATION_DATA.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripCancelationReason

internal fun CancelTrip.toDKReason(): DKTripCancelationReason {
    // The when is used as an expression, so it must be exhaustive: a new CancelTrip constant fails
    // to compile until it gets a branch here.
    return when(this) {
        CancelTrip.USER -> DKTripCancelationReason.USER
        CancelTrip.HIGH_SPEED -> DKTripCancelationReason.HIGH_SPEED
        CancelTrip.NO_SPEED -> DKTripCancelationReason.NO_SPEED
        CancelTrip.NO_BEACON -> DKTripCancelationReason.NO_BEACON
        CancelTrip.NO_BLUETOOTH_DEVICE -> DKTripCancelationReason.NO_BLUETOOTH_DEVICE
        CancelTrip.MISSING_CONFIGURATION -> DKTripCancelationReason.MISSING_CONFIGURATION
        CancelTrip.NO_GPS_DATA -> DKTripCancelationReason.NO_LOCATION_DATA
        CancelTrip.RESET -> DKTripCancelationReason.RESET
        CancelTrip.BEACON_NO_SPEED -> DKTripCancelationReason.BEACON_NO_SPEED
        CancelTrip.BLUETOOTH_DEVICE_NO_SPEED -> DKTripCancelationReason.BLUETOOTH_DEVICE_NO_SPEED
    }
}

/*
 * Closed set of trip scenarios the simulator can run; each variant is a singleton except the
 * first-crash trip, which carries its crash case.
 */
package com.melnebex.drivekit.tripsimulator

import com.melnebex.drivekit.tripsimulator.model.PresetTripCrash1

sealed class PresetTrip {
    object HIGHWAY_TRIP : PresetTrip()
    object CITY_TRIP : PresetTrip()
    object SUBURBAN_TRIP : PresetTrip()
    object MIXED_TRIP : PresetTrip()
    object TRAIN_TRIP : PresetTrip()
    object BUS_TRIP : PresetTrip()
    object BOAT_TRIP : PresetTrip()
    object SHORT_TRIP : PresetTrip()
    object TRIP_WITH_CRASH_2_STILL_DRIVING : PresetTrip()
    /**
     * As a data class, two instances holding the same crash case compare equal.
     */
    data class TRIP_WITH_CRASH_1(val presetTripCrash: PresetTripCrash1) : PresetTrip()
}

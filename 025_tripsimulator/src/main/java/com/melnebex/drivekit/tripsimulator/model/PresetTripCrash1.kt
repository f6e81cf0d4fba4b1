/*
 * Crash cases for the first crash preset, named by confirmation and speed.
 */
package com.melnebex.drivekit.tripsimulator.model

enum class PresetTripCrash1 {
    CONFIRMED_40KMH,
    CONFIRMED_30KMH,
    CONFIRMED_20KMH,
    UNCONFIRMED_0KMH,
}

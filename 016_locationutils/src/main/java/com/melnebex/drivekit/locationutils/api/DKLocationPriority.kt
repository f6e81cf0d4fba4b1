/*
 * Lists the accuracy-versus-power levels a caller may request; each maps to one Play services
 * priority.
 */
package com.melnebex.drivekit.locationutils.api

enum class DKLocationPriority {
    HIGH_ACCURACY,
    BALANCED_POWER_ACCURACY,
    LOW_POWER,
    PASSIVE
}

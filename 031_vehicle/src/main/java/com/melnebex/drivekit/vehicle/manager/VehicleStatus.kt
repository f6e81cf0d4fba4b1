/*
 * Two-valued vehicle state: either ENABLED or DISABLED, with no other members.
 */
package com.melnebex.drivekit.vehicle.manager

enum class VehicleStatus {
    ENABLED, DISABLED
}

/*
 * Holds one version label together with its dqIndex string as an immutable value.
 */
package com.melnebex.drivekit.vehicle.picker

data class VehicleVersion(val version: String, val dqIndex: String)

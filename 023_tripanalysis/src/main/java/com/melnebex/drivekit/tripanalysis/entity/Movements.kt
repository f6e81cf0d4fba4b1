/*
 * Holds recorded motion data as separate lists of Short values, one per channel including
 * timestamps, serializable as a single object.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class Movements (
    val timestamp: List<Short>,
    val accelerationX: List<Short>,
    val accelerationY: List<Short>,
    val accelerationZ: List<Short>,
    val roll: List<Short>,
    val pitch: List<Short>,
    val yaw: List<Short>,
    val gyroscopeNormVar: List<Short>,
    val pressure: List<Short>
): Serializable

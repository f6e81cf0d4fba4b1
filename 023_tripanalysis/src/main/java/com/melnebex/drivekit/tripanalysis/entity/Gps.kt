/*
 * Holds location samples as separate per-field lists, one list per measured quantity, and the
 * whole record can go through Java serialization.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class Gps(
    val timestamp: List<Float>,
    val latitude: List<Double>,
    val longitude: List<Double>,
    val velocity: List<Float>,
    val heading: List<Float>,
    val accuracy: List<Float>,
    val elevation: List<Float>,
    val screenLocked: List<Short>,
    val callInProgress: List<Short>,
    val audioSystem: List<String>,
    val activity: List<Short>
): Serializable

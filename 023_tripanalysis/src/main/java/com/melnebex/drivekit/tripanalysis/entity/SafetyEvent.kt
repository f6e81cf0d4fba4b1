/*
 * Immutable, Serializable record that ties one event's integer type and level codes to its time,
 * position and motion readings.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class SafetyEvent (
    val time: Double,
    val longitude: Double,
    val latitude: Double,
    val velocity: Double,
    val heading: Double,
    val elevation: Double,
    val distance: Double,
    val type: Int,
    val level: Int,
    val value: Double
): Serializable

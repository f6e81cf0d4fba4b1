package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Immutable and Serializable; time and distance both count from trip start, and duration holds
 * whole seconds while time keeps fractions.
 */
data class DistractionEvent(
    /** The position of the event in the trip (in seconds) **/
    val time: Double,
    /** longitude of the event [degree] **/
    val longitude: Double,
    /** latitude of the event [degree] **/
    val latitude: Double,
    /** velocity (speed) of the event [m/s] **/
    val velocity: Double,
    /** heading (direction) of the event [degree] **/
    val heading: Double,
    /** elevation (altitude) of the event [m] **/
    val elevation: Double,
    /** distance from the beginning of the trip [m] **/
    val distance: Double,
    /** type of the distraction event **/
    val type: Int,
    /** the distraction duration in seconds **/
    val duration: Int
) : Serializable

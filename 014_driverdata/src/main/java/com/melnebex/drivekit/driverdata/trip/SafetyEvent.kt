package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * SafetyEvent.
 *
 * This class contains events detected during a driving event.
 */
data class SafetyEvent(val time: Double,
                       val longitude: Double,
                       val latitude: Double,
                       val velocity: Double,
                       val heading: Double,
                       val elevation: Double,
                       val distance: Double,
                       val type: Int,
                       val level: Int,
                       val value: Double):Serializable

package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * Class that wraps call event information.
 * @property time Time of call event during trip
 * @property latitude Latitude of call event
 * @property longitude Longitude of call event
 * @property velocity Velocity at call event
 * @property heading Heading of call event
 * @property elevation Elevation (altitude) of call event
 * @property distance Distance from beginning of trip to call event
 * @property type Type of phone call event
 * @property duration Duration of call
 * @property audioSystem What audio system is used for event
 * @property callType Call category
 * @property index Index of call from beginning of trip
 * @property forbidden Indicates if the call event is forbidden
 */
data class CallEvent(val time: Double,
                     val latitude: Double,
                     val longitude: Double,
                     val velocity: Double,
                     val heading: Double,
                     val elevation: Double,
                     val distance: Double,
                     val type: Int,
                     val duration: Double,
                     val audioSystem: String,
                     val callType: String,
                     val index: Int,
                     val forbidden: Boolean): Serializable

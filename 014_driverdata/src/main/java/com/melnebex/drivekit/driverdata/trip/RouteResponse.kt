package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * RouteResponse.
 *
 * This class contains raw data of coordinates on the trip.
 */
data class RouteResponse(val latitude: List<Double>,
                         val longitude: List<Double>,
                         val screenLockedIndex: List<Int>?,
                         val screenLockedTime: List<Int>?,
                         val screenStatus: List<Int>?,
                         val callIndex: List<Int>?,
                         val callTime: List<Int>?,
                         val speedingIndex: List<Int>?,
                         val speedingTime: List<Int>?): Serializable

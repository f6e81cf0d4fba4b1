/*
 * Plain latitude and longitude pair passed to the batch reverse geocoder.
 */
package com.melnebex.drivekit.core.geocoder

data class DKLocation(val latitude: Double, val longitude: Double)

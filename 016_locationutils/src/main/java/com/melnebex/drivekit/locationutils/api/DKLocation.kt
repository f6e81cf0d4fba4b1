/*
 * Carries one location fix, with velocity already converted from meters per second to km/h.
 */
package com.melnebex.drivekit.locationutils.api

import java.util.Date

class DKLocation(
    val date: Date,
    val latitude: Double,
    val longitude: Double,
    val velocity: Double,
    val heading: Double,
    val elevation: Double,
    val accuracy: Double
)

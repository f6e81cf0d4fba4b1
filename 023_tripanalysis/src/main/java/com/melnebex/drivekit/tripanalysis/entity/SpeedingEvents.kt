/*
 * Serializable record of one speeding event: its time, longitude and latitude, a type held as a
 * Double, and an index.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class SpeedingEvents(
            val time:Double,
            val longitude:Double,
            val latitude:Double,
            val type:Double,
            val index:Int
        ):Serializable

/*
 * Room entity keyed by itinId that stores latitude and longitude lists, which start empty, plus
 * nullable integer lists for screen, call and speeding data.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @suppress
 */
@Entity
data class Route(@PrimaryKey
                 val itinId: String) {

    var latitude: List<Double> = mutableListOf()
    var longitude: List<Double> = mutableListOf()
    /**
     * These lists start as null rather than empty.
     */
    var screenLockedIndex: List<Int>? = null
    var screenLockedTime: List<Int>? = null
    var screenStatus: List<Int>? = null
    var callIndex: List<Int>? = null
    var callTime: List<Int>? = null
    var speedingIndex: List<Int>? = null
    var speedingTime: List<Int>? = null
}

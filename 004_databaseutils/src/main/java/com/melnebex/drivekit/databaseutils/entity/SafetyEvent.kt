/*
 * Room row for one safety event recorded during a trip, tied to its DBTrip through itinId.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Deleting a trip removes its events by cascade; the itinId index serves that and per-trip reads.
 */
@Entity(indices = [Index("itinId")],
    foreignKeys = [ForeignKey(entity = DBTrip::class,
        parentColumns = arrayOf("itinId"),
        childColumns = arrayOf("itinId"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.NO_ACTION)])
data class SafetyEvent(val itinId: String, val velocity: Double,
                       val value: Double, val type: Int,
                       val time: Double, val longitude: Double,
                       val level: Int, val latitude: Double,
                       val heading: Double, val elevation: Double,
                       val distance: Double) : Serializable {

    // Kept outside the constructor, so it is left out of equals and copy; Room treats 0 as unset
    // and generates a key on insert.
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0
}

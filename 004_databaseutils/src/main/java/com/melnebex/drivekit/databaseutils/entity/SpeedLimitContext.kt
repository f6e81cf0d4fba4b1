/*
 * Room row with distance, duration, speeding totals and a score for one speed limit within a trip.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Rows are deleted with their DBTrip by cascade; itinId is indexed for that and per-trip queries.
 */
@Entity(indices = [Index("itinId")],
    foreignKeys = [ForeignKey(entity = DBTrip::class,
        parentColumns = arrayOf("itinId"),
        childColumns = arrayOf("itinId"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.NO_ACTION)])
data class SpeedLimitContext(
    val itinId: String,
    val speedLimit: Int,
    val distance: Int,
    val duration: Int,
    val speedingDistance: Int,
    val speedingDuration: Int,
    val score: Double
): Serializable {

    // Outside the constructor, so excluded from equals; Room generates it on insert while it is 0.
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0
}

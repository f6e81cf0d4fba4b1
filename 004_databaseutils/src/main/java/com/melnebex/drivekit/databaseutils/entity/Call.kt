/*
 * Room entity that stores one call made during a trip, and is also Serializable so it can be
 * passed around as a value. Each row points at its parent trip through itinId, so a DBTrip with
 * that itinId must exist before a Call can be inserted.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The index on itinId serves foreign-key lookups. Deleting a DBTrip also deletes its calls, but a
 * change to a trip's itinId is not cascaded to them.
 */
@Entity(
    indices = [Index("itinId")],
    foreignKeys = [ForeignKey(
        entity = DBTrip::class,
        parentColumns = ["itinId"],
        childColumns = ["itinId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.NO_ACTION
    )
    ]
)
data class Call(
    val itinId: String,
    val start: Double,
    val end: Double,
    val duration: Int,
    val durationPercent: Int,
    val distance: Int,
    val distancePercent: Int,
    val type: CallType,
    val audioSystem: AudioSystem,
    val audioInput: String?,
    val audioOutput: String?,
    val audioName: String?,
    val bluetoothClass: Int,
    val isForbidden: Boolean
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. Its value of 0
     * lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0L
}

/*
 * Room entity holding safety figures for one itinId and contextId: distance, duration, event
 * counts and score. Each row must reference a DBTrip itinId, and deleting that trip deletes its
 * rows.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * @suppress
 */
@Entity(
    indices = [Index("itinId")],
    foreignKeys = [ForeignKey(
        entity = DBTrip::class,
        parentColumns = ["itinId"],
        childColumns = ["itinId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.NO_ACTION
    )]
)
data class SafetyContext(
    val itinId: String,
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val nbAdh: Int,
    val nbAccel: Int,
    val nbDecel: Int,
    val nbAdhCrit: Int,
    val nbAccelCrit: Int,
    val nbDecelCrit: Int,
    val safetyScore: Double
) : Serializable {
    /**
     * Left at 0, Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long= 0
}

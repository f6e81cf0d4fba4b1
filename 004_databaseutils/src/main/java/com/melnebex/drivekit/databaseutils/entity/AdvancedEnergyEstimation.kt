/*
 * Room entity holding per-trip energy figures. Each row belongs to the DBTrip that has the same
 * itinId.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * The index on itinId speeds up foreign-key checks, and CASCADE deletes these rows along with
 * their trip.
 */
@Entity(
    indices = [Index("itinId")],
    foreignKeys = [
        ForeignKey(
            entity = DBTrip::class,
            parentColumns = ["itinId"],
            childColumns = ["itinId"],
            onUpdate = ForeignKey.NO_ACTION,
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class AdvancedEnergyEstimation(
    val itinId: String,
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val energy: Double,
    val energyOpti: Double,
    val energyConsumption: Double,
    val energyOptiConsumption: Double
) : Serializable
{
    // It sits outside the constructor, so the data-class equals, hashCode and copy ignore it. Left
    // at 0, it gets an id from Room on insert.
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0
}

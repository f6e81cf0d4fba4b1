/*
 * Stores one row of eco-driving scores for each driving context of a trip, tied to its parent
 * DBTrip row through itinId. Rows are only valid while that trip exists.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * The index on itinId keeps lookups and foreign-key checks by trip cheap. Deleting a trip deletes
 * its rows, but changing a trip's itinId is not carried over to them.
 */
@Entity(indices = [Index("itinId")],
        foreignKeys = [ForeignKey(
                entity = DBTrip::class,
                parentColumns = ["itinId"],
                childColumns = ["itinId"],
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.NO_ACTION)]
)
data class EcoDrivingContext(val itinId: String,
                             val contextId: Int,
                             val distance: Double,
                             val duration: Double,
                             val efficiencyScore: Double,
                             val scoreAccel: Double,
                             val scoreMain: Double,
                             val scoreDecel: Double): Serializable {

    /**
     * Left at 0 so Room assigns a new key on insert. Because it sits outside the constructor,
     * equals, hashCode and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0
}

/*
 * Room table of trip advice, each row tied to a DBTrip through itinId, indexed for lookup;
 * deleting the trip cascades to its advice.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    indices = [
        Index(value = ["itinId"])
    ],
    foreignKeys = [

        ForeignKey(
            entity = DBTrip::class,
            parentColumns = ["itinId"],
            childColumns = ["itinId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION
        )
    ]
)
data class TripAdvice(
    val id: String?, val itinId: String, val title: String?,
    val message: String?, val messageId: String?, val theme: String?
) : Serializable {
    /**
     * Body properties sit outside the data class equals, hashCode and copy.
     */
    var feedback = 0
    var evaluation = 0
    var comment: String? = null
    /**
     * A key of 0 lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0
}

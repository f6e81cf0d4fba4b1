/*
 * Room entity holding per-context fuel and CO2 figures for a trip, as a subset of the
 * FuelEstimation fields. Each row links to a DBTrip through itinId and is removed when that trip
 * is deleted.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Same index and foreign-key setup as EcoDrivingContext, so both tables are cleared together when
 * a trip is deleted.
 */
@Entity(indices = [Index("itinId")],
    foreignKeys = [ForeignKey(
        entity = DBTrip::class,
        parentColumns = ["itinId"],
        childColumns = ["itinId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.NO_ACTION)]
)
data class FuelEstimationDrivingContext(val itinId: String,
                                        val contextId: Int,
                                        val distance: Double,
                                        val duration: Double,
                                        val co2Mass: Double,
                                        val co2Emission: Double,
                                        val fuelVolume: Double,
                                        val fuelConsumption: Double): Serializable {

    /**
     * A value of 0 lets Room generate the key. Two rows with equal constructor fields compare
     * equal even if their keys differ.
     */
    @PrimaryKey(autoGenerate = true)
    var uniqueId: Long = 0

}

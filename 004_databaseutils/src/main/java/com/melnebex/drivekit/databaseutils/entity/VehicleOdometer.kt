/*
 * Room entity keeping a single odometer summary row per vehicle, keyed by vehicleId; equality
 * compares only vehicleId, since the distances are body properties outside the data-class
 * constructor.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable
import java.util.Date

@Entity(indices = [Index(value = ["vehicleId"])])
data class VehicleOdometer(
    @PrimaryKey var vehicleId: String = ""
) : Serializable {

    var analyzedDistance: Double = 0.0

    var distance: Double = 0.0

    var estimatedYearDistance: Double = 0.0

    var estimatedYearNbTrip: Int = 0

    var offsetDistance: Double = 0.0

    var realDistance: Double = 0.0

    var yearAnalyzedDistance: Double = 0.0

    var updateDate: Date? = null

}

/*
 * Room entity storing many odometer snapshots per vehicle: the composite key (vehicleId,
 * historyId) allows one row per historyId for each vehicle, and the vehicleId index serves lookups
 * by vehicle alone.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.Index

import java.io.Serializable
import java.util.Date

@Entity(indices = [Index(value = ["vehicleId"])], primaryKeys = ["vehicleId", "historyId"])
data class VehicleOdometerHistory(
    var vehicleId: String = "",
    var historyId: Int = 0
) : Serializable {

    var analyzedDistance: Double = 0.0

    var distance: Double = 0.0

    var offsetDistance: Double = 0.0

    var realDistance: Double = 0.0

    var updateDate: Date? = null

    var yearAnalyzedDistance: Double = 0.0
}

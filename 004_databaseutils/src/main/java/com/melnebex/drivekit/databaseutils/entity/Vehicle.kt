/*
 * Room entity holding one vehicle's description per vehicleId, its primary key; the no-argument
 * form builds a row with an empty id and the body defaults. Data-class equality and copy only
 * cover vehicleId, so a copy gets default values for every body property.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(indices = [Index(value = ["vehicleId"])])
data class Vehicle(
    @PrimaryKey var vehicleId: String = ""
) : Serializable {
    var name: String? = null

    var brand: String? = null

    var model: String? = null

    var version: String? = null

    var year: String? = null

    var typeIndex: Int = 1

    var engineIndex: Int = 1

    var power: Double = 150.0

    var mass: Double = 1400.0

    var consumption: Double = 0.0

    var autoGearboxNumber: Int = 0

    var engineDisplacement: Double = 0.0

    var gearboxIndex: Int = 0

    var dqIndex: String? = null

    var frontTireSize: String? = null

    var rearTireSize: String? = null

    var length: Double? = null

    var width: Double? = null

    var height: Double? = null

    var engineCylinderNb: Int = 0

    var driveWheels: Int = 0

    var detectionMode: DetectionMode = DetectionMode.DISABLED

    var liteConfig: Boolean = false

    var ptac: Double? = null

    var extraData: Map<String, String> = mapOf()

    /**
     * The prefixes keep Beacon and Bluetooth columns apart in this table, so fields with the same
     * name in both types do not collide.
     */
    @Embedded(prefix = "Beacon_")
    var beacon: Beacon? = null

    @Embedded(prefix = "Bluetooth_")
    var bluetooth: Bluetooth? = null
}

/*
 * Holds one vehicle's synced fields as a Serializable data class in which every property has a
 * default, so an instance can be built from any subset of values.
 */
package com.melnebex.drivekit.vehicle.manager

import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import java.io.Serializable
import java.util.Date

/**
 * Omitted numbers default to -1 or -1.0, omitted text to an empty string or null, and ptac to
 * null. creationDate defaults to the moment of construction, and extraData defaults to a new empty
 * HashMap for each instance, which stays mutable despite val.
 */
data class VehicleSyncResponse(
    val status: String = "",
    val detectionMode: DetectionMode? = null,
    val vehicleId: String = "",
    val name: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val version: String? = null,
    val year: String? = null,
    val creationDate: Date = Date(),
    val typeIndex: Int = -1,
    val engineIndex: Int = -1,
    val power: Double = -1.0,
    val mass: Double = -1.0,
    val engineDisplacement: Double = -1.0,
    val gearboxIndex: Int = -1,
    val consumption: Double = -1.0,
    val autoGearboxNumber: Int = -1,
    val dqIndex: String? = null,
    val frontTireSize: String? = null,
    val rearTireSize: String? = null,
    val length: Double = -1.0,
    val width: Double = -1.0,
    val height: Double = -1.0,
    val engineCylinderNb: Int = -1,
    val driveWheels: Int = -1,
    val defaultVehicle: Boolean = false,
    val odometer: VehicleOdometerResponse? = null,
    val beaconIdentifier: BeaconIdentifier? = null,
    val bluetoothDeviceIdentifier: BluetoothDeviceIdentifier? = null,
    val ptac: Double? = null,
    val extraData: MutableMap<String, String> = HashMap()
) : Serializable

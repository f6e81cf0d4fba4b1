/*
 * Groups a vehicle's descriptive text and numeric technical characteristics into one immutable,
 * serializable value in which every field has a default.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class VehicleCharacteristics(
    val brand: String? = null,
    val model: String? = null,
    val version: String? = null,
    val year: String? = null,

    val typeIndex: Int = -1,
    val engineIndex: Int = -1,
    val power: Double = -1.0,
    val mass: Double = -1.0,
    val engineDisplacement: Double = -1.0,
    val gearboxIndex: Int = -1,
    val consumption: Double = -1.0,
    val autoGearboxNumber: Int = -1,

    val frontTireSize: String? = null,
    val rearTireSize: String? = null,
    val length: Double = -1.0,
    val width: Double = -1.0,
    val height: Double = -1.0,
    val engineCylinderNb: Int = -1,
    val driveWheels: Int = -1
) : Serializable

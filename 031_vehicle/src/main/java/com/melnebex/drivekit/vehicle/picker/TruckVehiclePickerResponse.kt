/*
 * Holds one truck's picked specification as immutable values. Text fields default to null, numeric
 * fields default to -1 or -1.0, and dqIndex defaults to an empty string. Implementing Serializable
 * lets instances go through Java serialization.
 */
package com.melnebex.drivekit.vehicle.picker

import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy cover all 21 constructor properties, so
 * copy can replace one field and keep the rest.
 */
data class TruckVehiclePickerResponse(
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
    val dqIndex: String = "",
    val frontTireSize: String? = null,
    val rearTireSize: String? = null,
    val length: Double = -1.0,
    val width: Double = -1.0,
    val height: Double = -1.0,
    val engineCylinderNb: Int = -1,
    val driveWheels: Int = -1,
    val ptac: Double = -1.0
) : Serializable

/*
 * Holds one car chosen through the vehicle picker, and every field may be omitted thanks to its
 * default.
 */
package com.melnebex.drivekit.vehicle.picker

import java.io.Serializable

/**
 * Omitted numeric fields default to -1 or -1.0 and omitted text fields to null, so a response
 * built with only a brand still reports carPower as -1.0. The one exception is dqIndex, which is
 * never null.
 */
data class CarVehiclePickerResponse(
    val brand: String? = null,
    val model: String? = null,
    val version: String? = null,
    val year: String? = null,
    val carTypeIndex: Int = -1,
    val carEngineIndex: Int = -1,
    val carPower: Double = -1.0,
    val carMass: Double = -1.0,
    val engineDisplacement: Double = -1.0,
    val carGearboxIndex: Int = -1,
    val carConsumption: Double = -1.0,
    val carAutoGearboxNumber: Int = -1,
    val dqIndex: String = "",
    val frontTireSize: String? = null,
    val rearTireSize: String? = null,
    val length: Double = -1.0,
    val width: Double = -1.0,
    val height: Double = -1.0,
    val engineCylinderNb: Int = -1,
    val driveWheels: Int = -1
) : Serializable

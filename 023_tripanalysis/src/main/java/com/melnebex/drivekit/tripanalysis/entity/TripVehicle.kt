/*
 * Holds the vehicle parameters sent with a trip for analysis. It is Java Serializable, and Gson
 * reads and writes the two tire-size fields under the names frontTyreSize and rearTyreSize.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Core values left unset fall back to a generic car, such as a mass of 1400.0 and a power of
 * 150.0, while the optional dimensions stay null.
 */
data class TripVehicle (
    val carTypeIndex: Int = 1,
    val carEngineIndex: Int = 1,
    val carPower: Double = 150.0,
    val carMass: Double = 1400.0,
    val carGearboxIndex: Int = 2,
    val carConsumption: Double = 4.5,
    val carAutoGearboxNumber: Int = 0,
    val engineDisplacement: Double = 1200.0,
    val carPassengers: Int = 1,
    val dqIndex: String? = null,
    val sra: String? = null,
    @SerializedName("frontTyreSize")
    val frontTireSize: String? = null,
    @SerializedName("rearTyreSize")
    val rearTireSize: String? = null,
    val length: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    val engineCylinderNb: Int? = null,
    val driveWheels: Int? = null
): Serializable

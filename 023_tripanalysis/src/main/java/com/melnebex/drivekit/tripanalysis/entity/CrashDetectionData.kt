/*
 * Bundles crash-detection inputs into one Serializable object. Sensor availability defaults to a
 * new SensorsAvailability, and metadata defaults to null.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.core.sensor.SensorsAvailability
import java.io.Serializable

data class CrashDetectionData (
    val parameters: Parameters,
    val gps: Gps,
    val movements: Movements,
    val sensors: SensorsAvailability = SensorsAvailability(),
    val metaData: HashMap<String, String>? = null
): Serializable

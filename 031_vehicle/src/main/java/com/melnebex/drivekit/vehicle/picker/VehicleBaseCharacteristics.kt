/*
 * Describes a vehicle's base data: identity text (brand, model, version, year), numeric
 * specifications, and index fields. Because the data class is Serializable, a whole instance can
 * be written with Java serialization. Equality and copy() cover every field.
 */
package com.melnebex.drivekit.vehicle.picker

import java.io.Serializable

/**
 * Every field has a default: null for nullable text, -1 or -1.0 for numbers, and an empty dqIndex.
 * A caller can therefore build an instance by naming only the fields it knows.
 */
data class VehicleBaseCharacteristics(val brand: String? = null,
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
                                      val height : Double = -1.0,
                                      val engineCylinderNb: Int = -1,
                                      val driveWheels: Int = -1) : Serializable

/*
 * Serializable record of a declared transportation mode, an optional comment and a passenger flag,
 * with all fields nullable.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class DeclaredTransportationMode(val transportationMode: TransportationMode?,
                                      val comment: String?,
                                      val passenger: Boolean?) : Serializable

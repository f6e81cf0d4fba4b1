/*
 * Serializable trip location. A null meansKey never matches another key when LastTripLocationStore
 * compares references.
 */
package com.melnebex.drivekit.tripanalysis.service.lasttriplocation.model

import com.melnebex.drivekit.core.common.model.DKTripLocation
import java.io.Serializable
import java.util.Date

class LastTripLocation(val meansKey: String?, override val date: Date, override val latitude: Double, override val longitude: Double, override val accuracyMeter: Double) : DKTripLocation, Serializable

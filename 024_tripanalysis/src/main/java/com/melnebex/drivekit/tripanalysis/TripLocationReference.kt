/*
 * Serializable trip end location tagged with its local trip id; accuracyMeter exposes the stored
 * accuracy to DKTripLocation readers.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.common.model.DKTripLocation

import java.io.Serializable
import java.util.Date

internal class TripLocationReference(
    val localTripId: String?,
    override val date: Date,
    override val latitude: Double,
    override val longitude: Double,
    internal val accuracy: Double
) : DKTripLocation, Serializable {

    override val accuracyMeter: Double
        get() {
            return accuracy
        }

}

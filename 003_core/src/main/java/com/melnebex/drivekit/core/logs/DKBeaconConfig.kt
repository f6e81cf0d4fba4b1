/*
 * Holds a beacon's proximity UUID plus major and minor values, which are -1 unless given;
 * companion serializer() returns BeaconConfigSerializer.
 */
package com.melnebex.drivekit.core.logs

import com.melnebex.drivekit.core.BeaconConfigSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DKBeaconConfig(val proximityUuid: String,
                          val major: Int = -1,
                          val minor: Int = -1) {
    companion object {
        fun serializer(): KSerializer<DKBeaconConfig> = BeaconConfigSerializer
    }
}

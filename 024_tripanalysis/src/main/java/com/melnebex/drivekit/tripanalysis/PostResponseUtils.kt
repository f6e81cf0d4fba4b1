/*
 * A response counts as valid only when itinerary statistics exist with a positive distance and at
 * least one comment has error code 0; otherwise false.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse

internal fun PostGenericResponse.isAnalysisValid(): Boolean {
    val stats = itineraryStatistics
    return when {
        stats != null && stats.distance > 0.0 -> comments.any { it.errorCode == 0 }
        else -> false
    }
}

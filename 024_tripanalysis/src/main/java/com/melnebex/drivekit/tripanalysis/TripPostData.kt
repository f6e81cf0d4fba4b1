/*
 * Pairs a trip's PostGeneric payload with its DKSendTrigger so both travel together as one value.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric

internal data class TripPostData(
    val post: PostGeneric,
    val sendTrigger: DKSendTrigger
)

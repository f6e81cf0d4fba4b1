/*
 * Pairs a PostGeneric payload with a DKSendTrigger.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric

data class TripPostData(
    val post: PostGeneric,
    val sendTrigger: DKSendTrigger
)

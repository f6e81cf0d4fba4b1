/*
 * Immutable value holding a trip's local id, date and start mode, exposed through the DKTripInfo
 * interface.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.currenttripinfo.DKTripInfo
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal data class CurrentTripInfo(
    override val localTripId: String,
    override val date: Date,
    override val startMode: StartMode
) : DKTripInfo

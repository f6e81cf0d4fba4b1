/*
 * Holds a period's context items, both overall and grouped per road context.
 */
package com.melnebex.drivekit.vehicle.timeline.api

import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.RoadContext

class DKVehicleTimeline(
    val period: DKPeriod,
    val allContext: List<DKContextItem>,
    val roadContexts: Map<RoadContext, List<DKContextItem>>
) {
    /**
     * The empty companion object lets extension functions be declared on it.
     */
    companion object
}

/*
 * Builds one shared-preference key per period and vehicle id for stored vehicle timelines.
 */
package com.melnebex.drivekit.dbvehicleaccess

import com.melnebex.drivekit.databaseutils.entity.DKPeriod

object DbVehicleAccessConstants {
    fun getTimelineKey(period: DKPeriod, vehicleId: String) : String {
        return "drivekit-vehicle-timeline-pref-${period.name}-${vehicleId}"
    }
}

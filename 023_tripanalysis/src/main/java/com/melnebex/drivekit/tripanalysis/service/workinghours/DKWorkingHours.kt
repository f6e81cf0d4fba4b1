/*
 * Working-hours settings: an on/off flag, slot statuses inside and outside the hours, and per-day
 * configuration.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import java.io.Serializable

/**
 * Every property is a var, so instances can be edited in place.
 */
data class DKWorkingHours(var enable: Boolean,
                          var insideHours: DKWorkingHoursTimeSlotStatus,
                          var outsideHours: DKWorkingHoursTimeSlotStatus,
                          var dayConfiguration: List<DKWorkingHoursDayConfiguration>)
    : Serializable {
}

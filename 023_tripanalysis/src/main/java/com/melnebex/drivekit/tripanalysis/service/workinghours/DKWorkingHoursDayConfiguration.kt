/*
 * Configuration of one day: the day, an entire-day-off flag, a reverse flag and optional start and
 * end times.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.melnebex.drivekit.core.common.DKDay
import java.io.Serializable

/**
 * The default value on reverse lets callers omit it when constructing.
 */
data class DKWorkingHoursDayConfiguration(val day: DKDay,
                                          var entireDayOff: Boolean,
                                          var reverse: Boolean = false,
                                          var startTime: Double?,
                                          var endTime: Double?) : Serializable

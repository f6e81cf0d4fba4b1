package com.melnebex.drivekit.tripanalysis.service.workinghours

import java.io.Serializable

/**
 * Day configuration data
 *
 * @constructor Create [DKWorkingHoursDayConfigurationDataRequest]
 * @property day
 * @property entireDayOff
 * @property startTime
 * @property endTime
 */
data class DKWorkingHoursDayConfigurationDataRequest(
    val day: String,
    val entireDayOff: Boolean,
    val reverse: Boolean? = false,
    val startTime: Double?,
    val endTime: Double?
) : Serializable

package com.melnebex.drivekit.tripanalysis.service.workinghours

/**
 * Day configuration data
 *
 * @constructor Create [DKWorkingHoursDayConfigurationDataResponse]
 * @property day
 * @property entireDayOff
 * @property startTime
 * @property endTime
 */
data class DKWorkingHoursDayConfigurationDataResponse(
    val day: String,
    val entireDayOff: Boolean,
    val reverse: Boolean?,
    val startTime: Double?,
    val endTime: Double?
)

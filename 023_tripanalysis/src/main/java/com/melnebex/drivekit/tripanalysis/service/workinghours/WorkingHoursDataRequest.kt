package com.melnebex.drivekit.tripanalysis.service.workinghours

import java.io.Serializable

/**
 * Working hours data
 *
 * @constructor Create [WorkingHoursDataRequest]
 * @property enable
 * @property insideHours
 * @property outsideHours
 * @property dayConfiguration
 */
data class WorkingHoursDataRequest(
    val enable: Boolean,
    val insideHours: String,
    val outsideHours: String,
    val dayConfiguration: List<DKWorkingHoursDayConfigurationDataRequest>
) : Serializable

/*
 * Gson-mapped body of the working hours sync call, which SyncWorkingHoursRequestListener turns
 * into DKWorkingHours.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

internal data class WorkingHoursSyncResponse(
    val enable: Boolean,
    val insideHours: String,
    val outsideHours: String,
    val dayConfiguration: List<DKWorkingHoursDayConfigurationDataResponse>
)

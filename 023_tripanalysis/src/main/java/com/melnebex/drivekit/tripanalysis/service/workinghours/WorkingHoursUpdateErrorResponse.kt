/*
 * Error body of a rejected working hours update; only its code is used to pick the failure status.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

internal data class WorkingHoursUpdateErrorResponse(
    val message: String,
    val code: Int,
    val messageKey: String
)

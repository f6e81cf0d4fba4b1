package com.melnebex.drivekit.tripanalysis.service.workinghours

/**
 * The listener of the working hours update. When it returns a success status the update
 *     goes successfully.
 *
 */
interface UpdateWorkingHoursQueryListener {
    /**
     * On updating the [DKWorkingHours].
     *
     * @param status The status of the working hours update.
     */
    fun onResponse(status: UpdateWorkingHoursStatus)
}

package com.melnebex.drivekit.tripanalysis.service.workinghours

/**
 * The listener of the working hours synchronization. When it returns a success status new data
 *     has been fetched. Otherwise cache data is returned.
 *
 */
interface SyncWorkingHoursQueryListener {

    /**
     * On updating the [DKWorkingHours] with cache or server data.
     *
     * @param status The status of the sync request. Returns a failed status if cache data is used.
     * @param workingHours The working hours handle by DriveKit. Cache data if the network request
     *     failed.
     */
    fun onResponse(status: SyncWorkingHoursStatus, workingHours: DKWorkingHours?)
}

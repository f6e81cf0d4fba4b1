package com.melnebex.drivekit.tripanalysis.service.workinghours

internal class SyncWorkingHoursResponder(val listener: SyncWorkingHoursQueryListener) {

    /**
     * Reached from both the success and the error path of the shared sync listener.
     */
    fun notifyResponse(syncStatus: SyncWorkingHoursStatus, workingHours: DKWorkingHours?)
    {
        // reset the listener so that the result is never delivered twice
        WorkingHoursHelper.syncListener.listener = null

        listener.onResponse(syncStatus, workingHours)
    }

}

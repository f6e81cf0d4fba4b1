/*
 * Delivers the update status after unregistering the update request listener, so the finished
 * request's listener is gone before the caller hears the result.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.melnebex.drivekit.core.networking.NetworkingTaskManager

internal class UpdateWorkingHoursResponder(val listener: UpdateWorkingHoursQueryListener) {

    fun notifyResponse(updateStatus: UpdateWorkingHoursStatus){
        NetworkingTaskManager.unregisterRequestListener("drivekit-working-hours-update")
        listener.onResponse(updateStatus)
    }
}

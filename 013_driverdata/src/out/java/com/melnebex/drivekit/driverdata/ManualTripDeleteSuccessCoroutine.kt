/*
 * Finishes a manual trip delete that the server accepted. The trip is removed from the local
 * database first. Then the request listener is unregistered and SUCCESS is reported.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteStatus

internal suspend fun manualTripDeleteSuccessCoroutine(request: ManualTripDeleteRequestListener) {
    DbTripAccess.deleteManualTripKtx(request.tripId)
    with (request.listener){
        NetworkingTaskManager.unregisterRequestListener(deleteRequestKey(requestTag))
        this.listener.onResponse(ManualTripDeleteStatus.SUCCESS)
    }
}

/*
 * Applies the edited condition data from a ManualTripConditionEditListener to the locally stored
 * manual trip, then unregisters the edit request and reports SUCCESS. If no trip with that id is
 * stored locally, nothing is saved, but SUCCESS is still reported.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.ConditionData
import com.melnebex.drivekit.databaseutils.entity.Context
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus

internal suspend fun manualTripEditCoroutine(request: ManualTripConditionEditListener) {
    // A null dayTimeTrip or weekDay becomes false. The weather and context values are converted
    // with DKWeather.from and Context.getEnum.
    DbTripAccess.findManualTrip(request.tripId).executeOneKtx()?.let { trip ->
        trip.conditionData = ConditionData(request.conditionDataRequest.dayTimeTrip ?: false, request.conditionDataRequest.weekDay ?: false, DKWeather.from(request.conditionDataRequest.weather), Context.getEnum(request.conditionDataRequest.context))
        DbTripAccess.saveManualTripKtx(trip)
    }
    // The listener is unregistered through editRequestKey before the caller hears the result.
    with(request.listener) {
        NetworkingTaskManager.unregisterRequestListener(editRequestKey(requestTag))
        listener.onResponse(ManualTripEditStatus.SUCCESS)
    }
}

/*
 * Handles the result of a vehicle timeline fetch. On success with a body, it converts the weekly
 * and monthly responses into raw timelines, derives a yearly one from the monthly data, saves all
 * three under the request's vehicle and passes them to the listener. The request listener is
 * unregistered first in every case, so the request id is freed before the caller hears back. Any
 * other outcome forwards the status with no timelines.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.dbvehicleaccess.computeForYearPeriod
import com.melnebex.drivekit.vehicle.timeline.service.model.TimelineResponse

internal class TimelineSaveCallback(
    private val request: VehicleRequestContext,
    private val listener: TimelineSyncStatusLambda
): (VehicleOperationStatus, TimelineResponse?) -> Unit {
    override fun invoke(status: VehicleOperationStatus, data: TimelineResponse?) {
        NetworkingTaskManager.unregisterRequestListener(request.requestId)
        if (status == VehicleOperationStatus.SUCCESS && data != null) {
            val dailyRaw =
                TimelineRawMapper.toRawVehicleTimeline(data.week, DKPeriod.WEEK)
            val monthRaw =
                TimelineRawMapper.toRawVehicleTimeline(data.month, DKPeriod.MONTH)
            // The yearly timeline is derived from the monthly data
            val yearRaw =
                 TimelineRawMapper.toRawVehicleTimeline(data.month, DKPeriod.MONTH)
                    .computeForYearPeriod()

            // The listener gets the timelines in this order: week, month, then year.
            val rawTimelines = listOf(dailyRaw, monthRaw, yearRaw)
            rawTimelines.forEach { rawTimeline ->
                DbVehicleAccess.saveRawTimeline(rawTimeline.period, request.vehicleId, rawTimeline)
            }

            listener.invoke(VehicleOperationStatus.SUCCESS, rawTimelines)
        } else {
            // A SUCCESS status with a null body also takes this branch and is forwarded as SUCCESS
            // with null.
            listener.invoke(status, null)
        }
    }
}

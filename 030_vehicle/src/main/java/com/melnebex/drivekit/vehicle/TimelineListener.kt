/*
 * Maps the reply to a vehicle timeline request onto a VehicleOperationStatus for the save
 * callback, passing the TimelineResponse only on success. No request is unregistered here.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.networking.utils.ErrorResponse
import com.melnebex.drivekit.vehicle.timeline.service.model.TimelineResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException

internal class TimelineListener(private val callback: TimelineSaveCallback) :
    RequestListener<TimelineResponse>(TimelineResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        // Only a 404 body is parsed. Its errorKey tells a missing timeline from a missing vehicle,
        // and any other key falls back to FAILED.
        if (statusCode == 404) {
            // The message should be JSON matching ErrorResponse; an empty or malformed body
            // falls back to FAILED.
            val errorResponse = try {
                Gson().fromJson(message, ErrorResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
            when (errorResponse?.errorKey) {
                "vehicle_timeline_not_found" -> callback.invoke(VehicleOperationStatus.TIMELINE_NOT_FOUND, null)
                "vehicle_not_found" -> callback.invoke(VehicleOperationStatus.VEHICLE_NOT_FOUND, null)
                else -> callback.invoke(VehicleOperationStatus.FAILED, null)
            }
        } else {
            // Codes other than 404, for example 500, always report FAILED with no response.
            callback.invoke(VehicleOperationStatus.FAILED, null)
        }
    }

    override fun onResponse(response: TimelineResponse) {
        callback.invoke(VehicleOperationStatus.SUCCESS, response)
    }
}

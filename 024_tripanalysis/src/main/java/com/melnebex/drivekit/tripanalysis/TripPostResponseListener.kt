/*
 * Handles the server response to a posted trip. It first removes the trip from the in-flight set
 * and deletes the trip's local file, then decides whether the account is still valid. For a valid
 * account it updates the stored last trip location, builds a TripResult, notifies the trip
 * listeners and broadcasts the result. Remote event headers are processed and the wrapped Volley
 * listener is called at the end, whether or not the account was found valid.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.Intent
import com.android.volley.Response
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.utils.LocalBroadcast
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.networking.PostRequestListener
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.melnebex.drivekit.tripanalysis.entity.TripResponseError
import com.melnebex.drivekit.tripanalysis.entity.TripResponseInfo
import com.melnebex.drivekit.tripanalysis.utils.TripResult

import java.io.File

internal class TripPostResponseListener(
    private val postGeneric: PostGeneric,
    responseListener: Response.Listener<PostGenericResponse>
) :
    PostRequestListener<PostGenericResponse> {

    /**
     * Nullable copy of the constructor listener, set in init and called last in onResponse.
     */
    private var responseListener: Response.Listener<PostGenericResponse>? = null

    init {
        this.responseListener = responseListener
    }

    override fun onResponse(response: PostGenericResponse, responseHeaders: Map<String, String>) {
        // The trip leaves sendingTripIds under TripPostManager.lock before any other work is done.
        synchronized(TripPostManager.lock) {
            TripPostManager.sendingTripIds.remove(postGeneric.smartphoneData.localTripId)
        }
        val file = File(
            DriveKit.applicationContext.filesDir,
            TripPostManager.getTripFileName(postGeneric)
        )
        // The saved trip file is removed as soon as any response arrives, whatever its content.
        if (file.exists()) {
            file.delete()
        }
        var isValid = true
        // The account is invalid when the posted account differs from the current API key, or when
        // any comment carries error code 21; the result is stored under drivekit-is-valid.
        if (postGeneric.account.account != DriveKit.config.apiKey) {
            isValid = false
        } else {
            val comments = response.comments
            for (comment in comments) {
                val errorCode = comment.errorCode
                when (errorCode) {
                    21 -> {
                        isValid = false
                    }
                }
            }
        }
        DriveKitSharedPreferencesUtils.setBoolean(
            "drivekit-is-valid",
            isValid
        )

        if (isValid) {
            val tripId = postGeneric.smartphoneData.localTripId
            TripPostManager.checkUserId(response)

            // When the trip is saved and has an end date and end location in a non-IDLE mode, that
            // end point becomes the last trip location.
            val saveTrip = TripPostManager.saveTrip(response)
            if (saveTrip) {
                val itineraryStatistics = response.itineraryStatistics
                if (response.endDate != null && response.endTripLocation != null) {
                    val transportationMode: TransportationMode =
                        TransportationMode.getEnum(itineraryStatistics?.transportationMode)

                    if (transportationMode != TransportationMode.IDLE) {
                        val tripLocation = TripLocationReference(
                            postGeneric.smartphoneData.localTripId,
                            response.endDate,
                            response.endTripLocation.latitude,
                            response.endTripLocation.longitude,
                            response.endTripLocation.accuracy
                        )
                        // Alternative modes map to Other. Any other mode uses the response's
                        // vehicle id, or UnknownVehicle when the id is absent.
                        val transportationMean = if (transportationMode.isAlternative()) {
                            DKTransportationMeans.Other
                        } else {
                            val vehicle = response.vehicleId
                            if (vehicle != null) {
                                DKTransportationMeans.Vehicle(vehicle)
                            } else {
                                DKTransportationMeans.UnknownVehicle
                            }
                        }
                        LastTripLocationStore.save(
                            tripLocation,
                            transportationMean,
                            true
                        )
                    }
                }
            } else {
                // If the trip was not saved and the stored last location belongs to this trip, it
                // is replaced by the newest of the last valid locations, or by null when there are
                // none.
                val lastTripLocation = DriveKitSharedPreferencesUtils.getSerializable(
                    "drivekit-last-trip-location-reference",
                    TripLocationReference::class.java
                )
                if (lastTripLocation?.localTripId == tripId) {
                    val tripLocations =
                        LastTripLocationStore.loadLastValidTripLocations().values
                    val latestTripLocation: TripLocationReference? =
                        tripLocations.maxByOrNull { it.date }
                    LastTripLocationStore.saveLastTripLocationReference(latestTripLocation)
                }
            }

            val tripListeners = DriveKitTripAnalysis.getConfig().tripListeners
            // An invalid analysis reports the first comment code that maps to a TripResponseError,
            // or UNKNOWN_ERROR when none does.
            val tripResult = if (!response.isAnalysisValid()) {
                val error = response.comments
                    .mapNotNull { TripResponseError.fromErrorCode(it.errorCode) }
                    .firstOrNull()
                TripResult.TripError(tripId, error ?: TripResponseError.UNKNOWN_ERROR)
            } else {
                // The third argument is true only when both safety and eco-driving are present and
                // both scores are at most 10.0; for example, a safety score of 11 makes it false.
                TripResult.TripValid(
                    response.itinId,
                    tripId,
                    response.safety != null && response.ecoDriving != null && response.safety.safetyScore <= 10.0 && response.ecoDriving.score <= 10.0,
                    response.comments.mapNotNull { TripResponseInfo.fromInfoCode(it.errorCode) }
                )
            }
            // Both tripFinished overloads are called, the one taking the raw post and response
            // first.
            tripListeners.tripFinished(postGeneric, response)
            tripListeners.tripFinished(tripResult)

            // The broadcast carries the response and the posted data under these two extra keys.
            val intent = Intent("com.melnebex.sdk.TRIP_ANALYSED")
            intent.putExtra("postRequestResponseExtra", response)
            intent.putExtra("postRequestDataExtra", postGeneric)
            // A broadcast failure is only logged.
            try {
                LocalBroadcast.sendBroadcast(intent)
            } catch (e: Exception) {
                DriveKitLog.e("DriveKit Trip Analysis", "Failed to send trip broadcast")
            }
        }
        // Runs for valid and invalid accounts alike, before the wrapped listener is called.
        DKRemoteEvent.process(responseHeaders)
        responseListener?.onResponse(response)
    }

}

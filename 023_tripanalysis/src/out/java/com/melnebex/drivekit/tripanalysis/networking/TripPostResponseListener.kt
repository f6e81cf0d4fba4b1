/*
 * Handles a trip upload response. It first clears the trip from the in-flight set under
 * TripPostManager.lock and deletes its stored file, then checks the account. For a valid account
 * it saves the returned trip, updates or resets the last trip location, notifies trip listeners
 * twice (raw trip data, then a TripResult), and sends a local TRIP_ANALYSED broadcast.
 * Remote-event headers and the wrapped Volley listener are handled whether the account is valid or
 * not.
 */
package com.melnebex.drivekit.tripanalysis.networking

import android.content.Intent
import com.android.volley.Response
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent
import com.melnebex.drivekit.core.utils.LocalBroadcast
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.networking.PostRequestListener
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.melnebex.drivekit.tripanalysis.entity.TripResponseError
import com.melnebex.drivekit.tripanalysis.entity.TripResponseInfo
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.LastTripLocationStore
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.model.LastTripLocation
import com.melnebex.drivekit.tripanalysis.utils.TripResult
import com.melnebex.drivekit.tripanalysis.utils.hasValidComment
import com.melnebex.drivekit.tripanalysis.utils.hasValidScores
import java.io.File

internal class TripPostResponseListener(
    private val generic: PostGeneric,
    private val listener: Response.Listener<PostGenericResponse?>
): PostRequestListener<PostGenericResponse> {

    override fun onResponse(response: PostGenericResponse, responseHeaders: Map<String, String>) {
        val postResponse = response
        val tripData = generic
        val resultTrip  = postResponse
        val requestId = generic.smartphoneData.localTripId

        // sendingTripIds lives on TripPostManager and is guarded by its lock; removing the id here
        // ends the trip's in-flight state.
        synchronized(TripPostManager.lock) {
            TripPostManager.sendingTripIds.remove(requestId)
        }

        val fileName = TripPostManager.getTripFileName(tripData)
        val file = File(DriveKit.applicationContext.filesDir, fileName)
        // The local copy is deleted before the account check, so it is discarded even when the
        // account turns out invalid.
        if (file.exists()) file.delete()

        // Validity starts as a match between the posted account and the configured API key; any
        // comment carrying error code 21 forces it to false.
        var isValidAccount = tripData.account.account == DriveKit.config.apiKey
        resultTrip.comments.forEach { comment ->
            if (comment.errorCode == 21) {
                isValidAccount = false
            }
        }

        // The flag is stored even when false, so it always reflects the latest response.
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-is-valid", isValidAccount)
        if (isValidAccount) { // si l'API Key est la bonne
            TripPostManager.broadcastNewUserId(resultTrip)

            // The boolean from saveValidTrip picks the branch: true may record a new last trip
            // location, while false may reset the stored reference.
            val resultValidTripUpdate = TripPostManager.saveValidTrip(resultTrip)
            if (resultValidTripUpdate) {
                resultTrip.endTripLocation?.let { location ->
                    if (resultTrip.endDate != null) {
                        val transportationMode = TransportationMode.getEnum(resultTrip.itineraryStatistics?.transportationMode)
                        // A trip reaches this point only with both an end location and an end
                        // date; IDLE trips never update the last location.
                        if (transportationMode !== TransportationMode.IDLE) {
                            val lastTripLocation = LastTripLocation(tripData.smartphoneData.localTripId
                                , resultTrip.endDate
                                , location.latitude
                                , location.longitude
                                , location.accuracy
                            )
                            // Alternative modes map to Other. Otherwise a non-null vehicleId gives
                            // Vehicle(id), and a null vehicleId gives UnknownVehicle.
                            val transportationMeans = if (transportationMode.isAlternative) {
                                DKTransportationMeans.Other
                            } else {
                                resultTrip.vehicleId?.let {
                                    DKTransportationMeans.Vehicle(it)
                                }
                                    ?: DKTransportationMeans.UnknownVehicle
                            }
                            LastTripLocationStore.updateLastTripLocation(lastTripLocation, transportationMeans, true)
                        }
                    }
                }
            } else {
                // The stored reference is replaced only when its meansKey equals this trip's local
                // id. The replacement is the valid trip location with the latest date, or null if
                // there is none.
                val lastTripLocationRef = DriveKitSharedPreferencesUtils.getSerializable("drivekit-last-trip-location-reference", LastTripLocation::class.java) as LastTripLocation?
                lastTripLocationRef?.let { ref ->
                    if (ref.meansKey == requestId) {
                        // Falls back to the most recent valid trip location, or none
                        LastTripLocationStore.saveLastTripLocationReference(
                            LastTripLocationStore.getLastValidTripsLocations().values.maxByOrNull {
                                it.date
                            }
                        )
                    }
                }
            }

            val tripListenersManager = DriveKitTripAnalysis.config.tripListeners
            tripListenersManager.tripFinished(tripData, resultTrip)

            // Without a valid comment the result is an error taken from the first comment whose
            // code maps to a TripResponseError. If no code maps, the error is UNKNOWN_ERROR.
            val status = if (!resultTrip.hasValidComment()) {
                resultTrip.comments.firstNotNullOfOrNull { comment ->
                    TripResponseError.fromErrorCode(comment.errorCode)
                }?.let { errorEnum -> TripResult.TripError(requestId, errorEnum) } ?: TripResult.TripError(requestId, TripResponseError.UNKNOWN_ERROR)
            } else {
                // Every comment code that maps to a TripResponseInfo is collected in order; codes
                // that do not map are skipped.
                val infosArrayList = ArrayList<TripResponseInfo>()
                resultTrip.comments.forEach { info ->
                    TripResponseInfo.fromInfoCode(info.errorCode)?.let { infosArrayList.add(it) }
                }
                TripResult.TripValid(resultTrip.itinId, requestId, resultTrip.hasValidScores(), infosArrayList)
            }

            tripListenersManager.tripFinished(status)

            val intent = Intent("com.melnebex.sdk.TRIP_ANALYSED")
            intent.putExtra("postRequestResponseExtra", resultTrip)
            intent.putExtra("postRequestDataExtra", tripData)

            // A broadcast failure is logged and swallowed, so the remote-event and listener calls
            // below still run.
            try {
                LocalBroadcast.sendBroadcast(intent)
            } catch (e: Exception) {
                DriveKitLog.e("DriveKit Trip Analysis", "Failed to send trip broadcast")
            }
        }

        // Reached for valid and invalid accounts alike; the wrapped listener gets the raw
        // response, not the computed TripResult.
        DKRemoteEvent.process(responseHeaders)
        listener.onResponse(postResponse)
    }

}

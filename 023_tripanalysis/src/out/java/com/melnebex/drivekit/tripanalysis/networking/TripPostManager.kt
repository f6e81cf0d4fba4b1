/*
 * Uploads stored trips to the backend one after another. startPosting claims the isPosting flag,
 * then postTripsFrom reverse-geocodes a trip when needed, queues it on Volley and returns. The
 * success or error listener then launches the next index on DriveKitTripAnalysis.coroutineScope,
 * so control moves from a network callback back into a coroutine for every trip. The companion's
 * sendingTripIds, failedTripIds and isPosting are shared process-wide and accessed under one lock,
 * and failedTripIds is mirrored to shared preferences after each change. The caller's callback
 * runs when the list is exhausted or when a 401 or response-less error ends the run.
 */
package com.melnebex.drivekit.tripanalysis.networking

import android.content.Context
import android.content.Intent
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.geocoder.DKLocation
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.core.networking.HeadersHelper
import com.melnebex.drivekit.core.networking.errorMessage
import com.melnebex.drivekit.core.utils.LocalBroadcast
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.networking.PostRequest
import com.melnebex.drivekit.networking.utils.VolleyManager
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.melnebex.drivekit.tripanalysis.model.triplistener.FinishedRecordingState
import com.melnebex.drivekit.tripanalysis.model.triplistener.TripRecordingInfo
import com.melnebex.drivekit.tripanalysis.service.trip.PostTripScheduler
import com.melnebex.drivekit.tripanalysis.utils.hasValidComment
import com.melnebex.drivekit.tripanalysis.utils.toAdvancedEnergyEstimations
import com.melnebex.drivekit.tripanalysis.utils.toCalls
import com.melnebex.drivekit.tripanalysis.utils.toDbTrip
import com.melnebex.drivekit.tripanalysis.utils.toEcoDrivingContexts
import com.melnebex.drivekit.tripanalysis.utils.toFuelEstimationContexts
import com.melnebex.drivekit.tripanalysis.utils.toSafetyContexts
import com.melnebex.drivekit.tripanalysis.utils.toSafetyEvents
import com.melnebex.drivekit.tripanalysis.utils.toSpeedLimitContexts
import com.melnebex.drivekit.tripanalysis.utils.toTripAdvices
import com.melnebex.drivekit.tripanalysis.TripUrls
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/**
 * Post trips to DriveKit backend
 * Handle posting process using mutex to avoid race conditions
 */
class TripPostManager private constructor() {

    companion object {
        /**
         * This is the single shared instance. The constructor is private, so every caller goes
         * through this object and the companion state.
         */
        val instance = TripPostManager()

        // localTripIds of the trips currently being sent
        private val sendingTripIds: MutableSet<String> = mutableSetOf()
        // localTripIds of the trips that failed to be posted, persisted in shared preferences
        private var failedTripIds: MutableSet<String> = DriveKitSharedPreferencesUtils
            .getStringSet(key = "drivekit-local-trip-id-list-failed-to-post")?.toMutableSet() ?: mutableSetOf()
        /**
         * This is true while a startPosting run owns the sending loop. It is set and cleared only
         * under lock, so a second startPosting call returns at once through onEmpty instead of
         * starting a parallel run.
         */
        private var isPosting: Boolean = false
        private val lock = Any() // Mutex

        /**
         * Once posted, remove tripId from sendingTripIds
         * Then post the next trip of the list, or call the callback if it was the last one
         * @param localTripId: local trip ID
         * @param isLastTrip: check includes the last trip of list
         * @param callback: called once the last trip has been processed
         */
        private fun onPostSuccess(
            localTripId: String,
            isLastTrip: Boolean,
            callback: () -> Unit,
            postTripList: List<TripPostData>,
            tripNumber: Int,
            postResponse: PostGenericResponse
        ) {
            // This uses the lock that guards every other access to these sets. The whole failed
            // set is rewritten to preferences, so a trip that failed before drops out of the
            // persisted list as soon as one post succeeds.
            synchronized(lock) {
                sendingTripIds.remove(localTripId)
                failedTripIds.remove(localTripId)
                DriveKitSharedPreferencesUtils.setStringSet(
                    "drivekit-local-trip-id-list-failed-to-post",
                    failedTripIds
                )
            }
            // Only the last index hands control to the caller's callback. Otherwise the next index
            // is launched, e.g. for a list of 3, index 1 launches index 2.
            if (isLastTrip) {
                callback()
            } else {
                DriveKitTripAnalysis.coroutineScope.launch {
                    instance.postTripsFrom(postTripList, tripNumber + 1, callback = callback)
                }
            }
        }

        /**
         * On post failure, the trip is added to failedTripIds and a new post work is scheduled
         * Posting goes on with the next trip unless the HTTP code is unknown or 401
         * @param localTripId localTripId
         * @param error VolleyError
         * @param isLastTrip: check includes the last trip of list
         * @param callback: called once posting is over
         */
        private fun onPostError(
            localTripId: String,
            callback: () -> Unit,
            isLastTrip: Boolean,
            postTripList: List<TripPostData>,
            tripNumber: Int,
            error: VolleyError
        ) {
            val errorMessage = error.errorMessage(message = "Failed to post trip: $localTripId")

            DriveKitLog.e("DriveKit Trip Analysis", errorMessage)
            // This is read before the id is added below, so it is true only if this localTripId
            // was absent from the persisted failed set. A trip that already failed in an earlier
            // run gives false and does not notify listeners again.
            val isFirstError = !isTripFailed(localTripId)
            synchronized(lock) {
                failedTripIds.add(localTripId)
                DriveKitSharedPreferencesUtils.setStringSet(
                    "drivekit-local-trip-id-list-failed-to-post",
                    failedTripIds
                )
            }
            // A later retry job is scheduled for every error, whatever status code is handled
            // next.
            PostTripScheduler.schedulePostTripWork()
            // A null status means no HTTP response came back, and 401 is Unauthorized. Both end
            // the whole run, so the remaining trips in the list are not tried.
            when(error.networkResponse?.statusCode){
                null,401 -> {
                    callback()
                }
                else -> {
                    // Any other status, e.g. 500, counts as a failure of this trip only, and
                    // posting continues with the next index.
                    if (isLastTrip) {
                        callback()
                    } else {
                        DriveKitTripAnalysis.coroutineScope.launch {
                            instance.postTripsFrom(postTripList, tripNumber + 1, callback = callback)
                        }
                    }
                    // Send broadcast only on first error
                    if (isFirstError) {
                        TripAnalysisConfig.tripListeners.tripSavedForRepost()
                    }
                }
            }
        }

        /**
         * Remove tripId from sendingTripIds if Volley failed to send request
         * @param post PostGeneric
         * @param errorListener Response.ErrorListener
         * @param error VolleyError
         */
        private fun onPostFailure(post: PostGeneric, errorListener: Response.ErrorListener, error: VolleyError) {
            // This runs before errorListener, so the trip is no longer marked as sending when
            // onPostError schedules a retry or moves to the next trip.
            val localTripId = post.smartphoneData.localTripId
            synchronized(lock) { sendingTripIds.remove(localTripId) }
            errorListener.onErrorResponse(error)
        }

        /**
         * Save trip to a file
         * @param post used to find localTripID and create file name
         */
        private fun saveTripToFile(post: PostGeneric) {
            val path = getTripFileName(post)
            // Dates are serialized with milliseconds and a numeric time zone offset, so the saved
            // JSON uses one fixed date format.
            val jsonTrip = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create().toJson(post)
            try {
                // MODE_PRIVATE replaces any existing app-private file of the same name, so a
                // re-geocoded trip overwrites its earlier trip_<localTripId> copy. The use block
                // closes the stream even if write throws.
                val stream = DriveKit.getApplicationContext().openFileOutput(path, Context.MODE_PRIVATE)
                stream.use { it.write(jsonTrip.toByteArray()) }
                DriveKitLog.i("DriveKit Trip Analysis", "Trip $path is saved in a file")
            } catch (e: Exception) {
                // Failures are only logged, and geocodeAndSave still returns the in-memory post
                // for sending.
                DriveKitLog.e("DriveKit Trip Analysis", "Failed to save trip $path in a file: $e")
            }
        }

        /**
         * Notify the trip listeners that the recording of the posted trip is finished
         * @param post the post of the sent data for retrieving localTripId to check local recording trip
         */
        fun notifyRecordingFinished(post: PostGeneric) {
            val recordingTripInfo = DriveKitSharedPreferencesUtils.getSerializable(key = "drivekit-trip-recording-info", type = TripRecordingInfo::class.java)
            // This fires only for the trip that the stored recording info belongs to, and only if
            // that recording was confirmed. Removing the stored info afterwards makes a second
            // call for the same trip do nothing.
            if (recordingTripInfo != null && recordingTripInfo.localTripId == post.smartphoneData.localTripId && recordingTripInfo.recordingConfirmationDate != null) {
                val recordingFinishedState = FinishedRecordingState(
                    localTripId = recordingTripInfo.localTripId,
                    startMode = recordingTripInfo.startMode,
                    recordingStartDate = recordingTripInfo.recordingStartDate,
                    recordingConfirmationDate = recordingTripInfo.recordingConfirmationDate,
                    recordingFinishDate = post.smartphoneData.phoneDate
                )
                DriveKitSharedPreferencesUtils.remove(key = "drivekit-trip-recording-info", ifCrashlyticsInitialized = true)
                TripAnalysisConfig.tripListeners.tripRecordingFinished(recordingFinishedState)
            }
        }

        /*
         * Send trip to backend unless it is already sending
         * @param tripData trip and its send trigger
         * @param postResponseListener listener
         * @param errorListener Response.ErrorListener
         */
        private fun sendTrip(
            tripData: TripPostData,
            postResponseListener: Response.Listener<PostGenericResponse>,
            errorListener: Response.ErrorListener
        ) {
            val post = tripData.post
            // The check and the add happen in one synchronized block, so two concurrent calls for
            // the same trip cannot both pass the check.
            synchronized(lock) {
                val tripFileName = getTripFileName(post)
                // A skipped trip gets no request, so this call invokes neither of the listeners
                // passed in.
                if (sendingTripIds.contains(post.smartphoneData.localTripId)) {
                    DriveKitLog.i("DriveKit Trip Analysis", "Trip ${getTripFileName(post)} is already sending, skip trip posting")
                } else {
                    sendingTripIds.add(post.smartphoneData.localTripId)
                    // doPostTrip only queues the request, so the lock covers queuing, not the
                    // network round trip.
                    doPostTrip(tripData, postResponseListener, errorListener)
                }
            }
        }

        private fun doPostTrip(
            tripData: TripPostData,
            postResponseListener: Response.Listener<PostGenericResponse>,
            errorListener: Response.ErrorListener
        ) {
            val post = tripData.post
            val header = HeadersHelper.get()
            header[DKSendTrigger.headerKey] = tripData.sendTrigger.name
            val url = TripUrls.getTripUrl()
            // Success goes through PostTripResponseListener wrapping the caller's listener. Every
            // Volley error goes through onPostFailure, which clears the sending mark before
            // onPostError runs.
            val postRequest = PostRequest(
                url = url,
                clazz = PostGenericResponse::class.java,
                responseListener = PostTripResponseListener(post, postResponseListener),
                onErrorResponse = { onPostFailure(post, errorListener, it) },
                jsonBody = post,
                headersHelper = header
            ).apply {
                // Volley starts with a 60000 ms timeout and allows one retry with backoff
                // multiplier 1, so the retry gets 60000 + 60000 × 1 = 120000 ms before the error
                // listener fires.
                retryPolicy = DefaultRetryPolicy(60000, 1, 1F)
                // The request is tagged with the trip end date, which Volley's queue can match
                // when cancelling requests by tag.
                tag = post.itineraryData.endDate
            }
            // The listeners above run later, when Volley delivers the response, not inside the
            // calling coroutine.
            VolleyManager.getInstance(DriveKit.getApplicationContext()).addToRequestQueue(postRequest)
        }

        /**
         * onPostError reads this before it adds the id, which is how a trip's first failure is
         * detected.
         */
        fun isTripFailed(localTripId: String): Boolean {
            synchronized(lock) {
                return failedTripIds.contains(localTripId)
            }
        }

        /**
         * This drops both in-memory sets and the persisted list together, so afterwards no trip
         * counts as sending or failed. isPosting is left as it is.
         */
        fun clearSendingState() {
            synchronized(lock) {
                sendingTripIds.clear()
                failedTripIds.clear()
                DriveKitSharedPreferencesUtils.remove(
                    key = "drivekit-local-trip-id-list-failed-to-post"
                )
            }
        }

        private fun getTripFileName(post: PostGeneric): String {
            return "trip_${post.smartphoneData.localTripId}"
        }

        /**
         * A broadcast is sent only when the backend returned a non-null userId that differs from
         * the configured one. A broadcast failure is logged, not rethrown.
         */
        fun broadcastNewUserId(postGenericResponse: PostGenericResponse) {
            postGenericResponse.userId?.run {
                if (DriveKit.getConfig().userId != this) {
                    val newUserIdIntent = Intent("com.melnebex.sdk.NEW_USER_ID_RECEIVED").apply {
                        putExtra("userId-key-extra", this@run)
                    }
                    try {
                        LocalBroadcast.sendBroadcast(newUserIdIntent)
                    } catch (e: Exception) {
                        DriveKitLog.e("DriveKit Trip Analysis", "Could not send new userId to DriveKit Core : $e")
                    }
                }
            }
        }

        /**
         * The trip and all its derived contexts are written in one DbTripAccess.saveTrip call, and
         * only when hasValidComment passes. The result tells the caller whether anything was
         * stored.
         */
        fun saveValidTrip(postGenericResponse: PostGenericResponse): Boolean {
            var isValid = false
            if (postGenericResponse.hasValidComment()) {
                DbTripAccess.saveTrip(
                    dbTrip = postGenericResponse.toDbTrip(),
                    dbTripAdvices = postGenericResponse.toTripAdvices(),
                    dbEcoDrivingContexts = postGenericResponse.toEcoDrivingContexts(),
                    dbSafetyContexts = postGenericResponse.toSafetyContexts(),
                    dbFuelContexts = postGenericResponse.toFuelEstimationContexts(),
                    dbSafetyEvents = postGenericResponse.toSafetyEvents(),
                    dbCalls = postGenericResponse.toCalls(),
                    dbSpeedLimitContexts = postGenericResponse.toSpeedLimitContexts(),
                    dbAdvancedEnergyEstimationContexts = postGenericResponse.toAdvancedEnergyEstimations()
                )
                isValid = true
                DriveKitLog.i("DriveKit Trip Analysis", "New trip saved in local database : ${postGenericResponse.itinId}")
            } else {
                DriveKitLog.i(
                    "DriveKit Trip Analysis",
                    "Trip not saved because not valid, errorCodes=${postGenericResponse.comments.map { it.errorCode }}"
                )
            }
            return isValid
        }
    }

    private suspend fun loadAllTrips(): List<TripPostData> {
        // TripFileListing reads storage, so it runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            TripFileListing.loadTrips()
        }
    }

    /**
     * This returns true when TripFileListing.loadTrips returns at least one stored trip. The trips
     * are fully loaded just to be counted.
     */
    suspend fun hasFailedTrips(): Boolean {
        return loadAllTrips().isNotEmpty()
    }

    /**
     * This needs a non-empty route: the first point becomes the departure and the last the
     * arrival, and first() and last() throw on empty coordinate lists.
     */
    private suspend fun geocodeAndSave(post: PostGeneric): PostGeneric {
        // geocode post
        val departure = DKLocation(
            latitude = post.route.latitude.first().toDouble(),
            longitude = post.route.longitude.first().toDouble()
        )
        val arrival = DKLocation(
            latitude = post.route.latitude.last().toDouble(),
            longitude = post.route.longitude.last().toDouble()
        )
        // This suspends until reverse geocoding finishes, with ItineraryAddressSetter built around
        // this post. The file is saved only afterwards, so the stored copy holds whatever the
        // setter wrote into the post.
        ReverseGeocoder.getAddressesKtx(
            context = DriveKit.getApplicationContext(),
            locationList = listOf(departure, arrival),
            addressSetter = ItineraryAddressSetter(post)
        )
        // save the file with geocoded address
        saveTripToFile(post)
        return post
    }

    /**
     * onEmpty is called in both branches, either after a run ends through onPostingFinished or at
     * once when another run already holds isPosting.
     */
    suspend fun startPosting(trigger: DKSendTrigger, onEmpty: () -> Unit){
        // resets the posting state before calling back
        val onPostingFinished: () -> Unit = {
            synchronized(lock) { isPosting = false }
            onEmpty()
        }
        // The test and the set happen under one lock, so of two concurrent callers only one gets
        // true.
        val canStart = synchronized(lock) {
            if (!isPosting) {
                isPosting = true
                true
            } else {
                false
            }
        }
        if(canStart){
            withContext(Dispatchers.IO) {
                // SendTripsCoroutine receives onPostingFinished, so isPosting is cleared only when
                // that callback is invoked.
                SendTripsCoroutine(trigger, callback = onPostingFinished).run()
            }
        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "Trip posting is already running")
            onEmpty()
        }

    }

    private suspend fun postTripList(
        postTripList: ArrayList<TripPostData>,
        callback: () -> Unit
    ) {
        postTripsFrom(postTripList, 0, callback)
    }

    /**
     * This posts the trip at tripNumber and returns once the request is queued. The next index is
     * started from onPostSuccess or onPostError, so the loop advances through network callbacks,
     * e.g. a list of 3 runs indexes 0, 1 and 2 before the callback.
     */
    private suspend fun postTripsFrom(
        postTripList: List<TripPostData>,
        tripNumber: Int,
        callback: () -> Unit
    ) {
        // This also covers an empty list, where index 0 is already out of range and the callback
        // runs at once.
        if (tripNumber >= postTripList.size) {
            // end of posting stop the process
            callback()
            return
        }

        // With 3 trips, lastIndex is 2, so only tripNumber 2 makes the listeners call the callback
        // instead of launching another index.
        val isLastTrip: Boolean = (postTripList.lastIndex == tripNumber)
        val localTripId = postTripList[tripNumber].post.smartphoneData.localTripId
        var tripData = postTripList[tripNumber]
        // Geocoding is asked for only when the itinerary's city and address fields call for it. In
        // that case the geocoded post is what gets sent.
        val geoCodingNeeded = ReverseGeocoder.hasReverseGeocodeNeeded(
            tripData.post.itineraryData.departureCity,
            tripData.post.itineraryData.departureAddress,
            tripData.post.itineraryData.arrivalCity,
            tripData.post.itineraryData.arrivalAddress
        )
        if (geoCodingNeeded) {
            tripData = TripPostData(geocodeAndSave(tripData.post), tripData.sendTrigger)
        }
        DriveKitLog.i("DriveKit Trip Analysis", "Posting trip: $localTripId")

        // Both listeners capture the list and the current index, so the follow-up call can resume
        // at tripNumber + 1.
        val postResponseListener = Response.Listener<PostGenericResponse> { postResponse ->
            onPostSuccess(
                localTripId,
                isLastTrip,
                callback,
                postTripList,
                tripNumber,
                postResponse
            )
        }
        // on error, trip is added to failed trip list
        val errorListener = Response.ErrorListener { error ->
            onPostError(
                localTripId,
                callback,
                isLastTrip,
                postTripList,
                tripNumber,
                error
            )
        }

        sendTrip(tripData, postResponseListener, errorListener)
    }
}

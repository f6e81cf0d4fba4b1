/*
 * Uploads recorded trips to the trip analysis server and stores the analysed result in the local
 * database. postTrips lets only one posting pass start at a time by checking and setting isPosting
 * under lock, and hands the work to PostPendingTripsTask on the IO dispatcher. postTripsFromIndex
 * walks a list of TripPostData one index at a time: it fills missing addresses, passes the trip
 * through sendTrip and sendRequest to a Volley queue, and the success or error handler then moves
 * on to the next index. Two id sets are shared and guarded by lock: sendingTripIds stops a trip
 * from being queued twice while in flight, and failedTripIds is written back to shared preferences
 * after every change. saveTrip turns a valid server response into a DBTrip and its child rows and
 * hands them to DbTripAccess.
 */
package com.melnebex.drivekit.tripanalysis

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
import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.AudioSystem
import com.melnebex.drivekit.databaseutils.entity.BrakeWear
import com.melnebex.drivekit.databaseutils.entity.Call
import com.melnebex.drivekit.databaseutils.entity.CallType
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DriverDistraction
import com.melnebex.drivekit.databaseutils.entity.EcoDriving
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext
import com.melnebex.drivekit.databaseutils.entity.EnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.FuelEstimation
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext
import com.melnebex.drivekit.databaseutils.entity.Logbook
import com.melnebex.drivekit.databaseutils.entity.OccupantInfo
import com.melnebex.drivekit.databaseutils.entity.OccupantRole
import com.melnebex.drivekit.databaseutils.entity.Pollutants
import com.melnebex.drivekit.databaseutils.entity.Safety
import com.melnebex.drivekit.databaseutils.entity.SafetyContext
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext
import com.melnebex.drivekit.databaseutils.entity.SpeedingStatistics
import com.melnebex.drivekit.databaseutils.entity.TireWear
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.TripStatistics
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.networking.PostRequest
import com.melnebex.drivekit.networking.utils.VolleyManager
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton whose state lives as long as the process and is shared by every caller; in the methods
 * shown, both id sets and isPosting are only read or changed inside synchronized(lock).
 */
internal object TripPostManager {

    /**
     * Ids of trips whose request is queued or in flight. sendTrip adds an id, and it is removed on
     * success, on a request error, or by clearPendingTrips.
     */
    internal val sendingTripIds = mutableSetOf<String>()
    /**
     * Loaded from shared preferences when the object is first used, so ids that failed in an
     * earlier process are still known. A missing key yields an empty set, and each later change is
     * written back under the same key.
     */
    private var failedTripIds: MutableSet<String> =
            DriveKitSharedPreferencesUtils.getStringSet("drivekit-local-trip-id-list-failed-to-post")?.toMutableSet()
                    ?: mutableSetOf()
    internal val lock = Any()

    /**
     * Only postTrips sets this to true; while it is true, further postTrips calls do not start
     * another pass.
     */
    internal var isPosting = false

    /**
     * The check and the set of isPosting happen in one locked block, so two concurrent callers
     * cannot both start a pass. A caller that finds a pass running gets its callback at once and
     * does not wait for that pass to finish.
     */
    suspend fun postTrips(sendTrigger: DKSendTrigger, callback: () -> Unit) {
        // Wraps callback so it can be called directly in the already-running branch.
        val launchInScopeAction = {
            callback()
        }
        val canStart = synchronized(lock) {
            if (!isPosting) {
                isPosting = true
                true
            } else {
                false
            }
        }
        if (canStart) {
            // postTrips suspends until execute returns, and the task does its work on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                // Stored trips are posted one after another; the pass ends by clearing isPosting.
                PostPendingTripsTask(LaunchInScopeAction(callback, this@TripPostManager), sendTrigger).execute()
            }
        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "Trip posting is already running")
            launchInScopeAction()
        }
    }

    /**
     * Reports whether any app-private file has the trip_ prefix that getTripFileName uses. Listing
     * files is disk I/O, which is why it runs on the IO dispatcher. The answer comes from the
     * files alone and does not consult failedTripIds.
     */
    suspend fun hasFailedTrips(): Boolean {
        val list = withContext(Dispatchers.IO) {
            DriveKit.applicationContext.fileList().filter { it.startsWith("trip_") }
        }
        return list.isNotEmpty()
    }

    /**
     * Each send is asynchronous, so the next trip is started from the response handlers with index
     * + 1 rather than from a loop. An index at or past the end, including index 0 of an empty
     * list, calls callback at once. For three trips: index 0 posts, its handler launches index 1,
     * and index 2, being last, ends with callback.
     */
    suspend fun postTripsFromIndex(trips: List<TripPostData>, index: Int, callback: () -> Unit) {
        if (index >= trips.size) callback()
        else {
            // isLast tells the handlers to finish with callback instead of launching another step.
            val isLast = trips.lastIndex == index
            var trip: TripPostData = trips[index]
            val localTripId = trip.post.smartphoneData.localTripId
            val itineraryData = trip.post.itineraryData
            // When ReverseGeocoder says the departure and arrival fields need geocoding, the trip
            // is replaced by one built on the filled post, keeping the original sendTrigger.
            if (ReverseGeocoder.hasReverseGeocodeNeeded(itineraryData.departureCity, itineraryData.departureAddress,
                            itineraryData.arrivalCity, itineraryData.arrivalAddress)) {
                val newPost = fillAddresses(trip.post)
                trip = TripPostData(newPost, trip.sendTrigger)
            }

            DriveKitLog.i("DriveKit Trip Analysis", "Posting trip: $localTripId")
            // The result arrives in onTripPosted on success or in onTripPostError on failure, both
            // bound to this list and index.
            sendTrip(trip, { response->
                onTripPosted(localTripId, isLast, callback, trips, index, response)
            }, { error->
                onTripPostError(localTripId, callback, isLast, trips, index, error)
            })
        }
    }

    /**
     * Takes the first and the last route point as departure and arrival and passes both to the
     * reverse geocoder together with an ItineraryAddressUpdater built on this same post. It then
     * saves the post to its trip file and returns the same instance. An empty latitude or
     * longitude list makes first() throw NoSuchElementException.
     */
    suspend fun fillAddresses(post: PostGeneric): PostGeneric {
        val dkLocations = mutableListOf<DKLocation>()
        // dkLocations holds departure at index 0 and arrival at index 1.
        post.route.let { route ->
            val departureLat = route.latitude.first().toDouble()
            val departureLon = route.longitude.first().toDouble()
            val departureLocation = DKLocation(departureLat, departureLon)
            dkLocations.add(departureLocation)
            val arrivalLat = route.latitude.last().toDouble()
            val arrivalLon = route.longitude.last().toDouble()
            val arrivalLocation = DKLocation(arrivalLat, arrivalLon)
            dkLocations.add(arrivalLocation)
        }

        ReverseGeocoder.getAddressesKtx(DriveKit.applicationContext, dkLocations, ItineraryAddressUpdater(post))
        // The file is written after the geocoding call returns, so the stored copy is the post as
        // it stands at that point.
        saveTripToFile(post)
        return post
    }

    /**
     * The posted trip is removed from failedTripIds before the set is rewritten to preferences.
     */
    private fun onTripPosted(localTripId: String, isLast: Boolean, callback: () -> Unit, trips: List<TripPostData>, index: Int, response: PostGenericResponse) {
        // Both set changes and the preference write are in one locked block, so no other thread
        // can see the id removed from one set but not yet from the other.
        synchronized(lock) {
            sendingTripIds.remove(localTripId)
            failedTripIds.remove(localTripId)
            DriveKitSharedPreferencesUtils.setStringSet("drivekit-local-trip-id-list-failed-to-post", failedTripIds)
        }

        // The next step is launched in the SDK coroutine scope because this handler is a plain
        // Volley callback and postTripsFromIndex is a suspend function.
        if(isLast) callback()
        else DriveKitTripAnalysis.coroutineScope.launch {
            postTripsFromIndex(trips, index + 1, callback)
        }
    }

    /**
     * Records the failure, schedules a background retry and decides whether the rest of the list
     * is still attempted.
     */
    private fun onTripPostError(localTripId: String, callback: () -> Unit, isLast: Boolean, trips: List<TripPostData>, index: Int, error: VolleyError) {
        DriveKitLog.e("DriveKit Trip Analysis", error.errorMessage("Failed to post trip: $localTripId"))
        // Read before the id is added below, so tripSavedForRepost is sent only the first time a
        // trip fails.
        val isFirstFailure = !isTripFailed(localTripId)
        // save trip in failed trip ids

        synchronized(lock) {
            // The id is kept for a later retry, and schedulePostTripWorker is called so that retry
            // does not depend on this pass.
            failedTripIds.add(localTripId)
            DriveKitSharedPreferencesUtils.setStringSet("drivekit-local-trip-id-list-failed-to-post", failedTripIds)
        }
        PostTripScheduler.schedulePostTripWorker()

        // statusCode is null when Volley got no response at all, as on a lost connection.
        val statusCode = error.networkResponse?.statusCode
        when(statusCode) {
            // No response or a 401 ends the whole pass: the remaining trips are not tried and no
            // saved-for-repost event is sent.
            null, 401 -> callback()
            else -> {
                if(isLast) callback()
                else DriveKitTripAnalysis.coroutineScope.launch {
                    postTripsFromIndex(trips, index + 1, callback)
                }

                if(isFirstFailure) TripAnalysisConfig.tripListeners.dispatchToListeners(
                        NotifyTripSavedForRepost())
            }
        }
    }

    /**
     * Runs for every Volley error on the request. It frees the in-flight id before passing the
     * error on, so a later sendTrip for the same trip is not skipped as already sending.
     */
    private fun onTripRequestError(post: PostGeneric, errorListener: Response.ErrorListener, volleyError: VolleyError) {
        val localTripId = post.smartphoneData.localTripId
        synchronized(lock) { sendingTripIds.remove(localTripId) }
        errorListener.onErrorResponse(volleyError)
    }

    /**
     * Writes the post as JSON to the app-private file trip_<localTripId>. MODE_PRIVATE replaces
     * any earlier copy. Dates use the given pattern with milliseconds and a zone offset. Failures
     * are only logged, so callers cannot tell whether the file exists.
     */
    fun saveTripToFile(post: PostGeneric) {
        val tripFileName = getTripFileName(post)
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
        val json = gson.toJson(post)
        try {
            DriveKit.applicationContext.openFileOutput(tripFileName, Context.MODE_PRIVATE).use { fos ->
                fos.write(json.toByteArray())
            }
            DriveKitLog.i("DriveKit Trip Analysis",
                    "Trip $tripFileName is saved in a file")
        } catch (e: Exception) {
            DriveKitLog.e("DriveKit Trip Analysis",
                    "Failed to save trip $tripFileName in a file: $e")
        }
    }

    /**
     * Emits tripRecordingFinished only when the stored recording info belongs to this post's
     * localTripId and has a confirmation date. Otherwise it does nothing and leaves the stored
     * info in place.
     */
    fun notifyRecordingFinished(post: PostGeneric) {
        DriveKitSharedPreferencesUtils.getSerializable("drivekit-trip-recording-info", TripRecordingInfo::class.java)?.let { tripRecordingInfo ->
            if(tripRecordingInfo.localTripId == post.smartphoneData.localTripId) {
                tripRecordingInfo.recordingConfirmationDate?.let {
                    val tripRecordingFinished = TripRecordingFinished(tripRecordingInfo.localTripId,
                            tripRecordingInfo.startMode,
                            tripRecordingInfo.recordingStartDate,
                            it,
                            post.smartphoneData.phoneDate)
                    // The info is removed before listeners are told, so a second call for the same
                    // trip finds nothing to report.
                    DriveKitSharedPreferencesUtils.remove("drivekit-trip-recording-info", true)
                    TripAnalysisConfig.tripListeners.tripRecordingFinished(tripRecordingFinished)
                }
            }
        }
    }

    /**
     * The check and the add happen together under lock, so concurrent calls for the same
     * localTripId enqueue one request. A skipped call is only logged, and neither of its listeners
     * is ever called.
     */
    fun sendTrip(tripPostData: TripPostData, listener: Response.Listener<PostGenericResponse>, errorListener: Response.ErrorListener) {
        val post = tripPostData.post
        synchronized(lock) {
            val fileName = getTripFileName(post)
            if (sendingTripIds.contains(post.smartphoneData.localTripId)) {
                DriveKitLog.i(
                        "DriveKit Trip Analysis",
                        "Trip $fileName is already sending, skip trip posting"
                )
            } else {
                sendingTripIds.add(post.smartphoneData.localTripId)
                sendRequest(tripPostData, listener, errorListener)
            }
        }
    }

    /**
     * Copies the shared headers and adds the send trigger's name under DKSendTrigger.headerKey. A
     * success goes to TripPostResponseListener wrapping the caller's listener, and errors go
     * through onTripRequestError.
     */
    fun sendRequest(tripPostData: TripPostData, listener: Response.Listener<PostGenericResponse>, errorListener: Response.ErrorListener) {
        val post = tripPostData.post
        val headers = HeadersHelper.get().toMutableMap().apply {
            put(DKSendTrigger.headerKey, tripPostData.sendTrigger.name)
        }
        val request = PostRequest<PostGeneric, PostGenericResponse>(TripAnalysisUrls.tripUrl,
                PostGenericResponse::class.java,
                TripPostResponseListener(post, listener),
                Response.ErrorListener {
                    onTripRequestError(post, errorListener, it)
                }, post, headers)
        // The first timeout is 60000 ms with one retry. With a backoff multiplier of 1f, Volley
        // raises the retry's timeout to 120000 ms, so a request can run about 180 s before the
        // error listener fires.
        request.retryPolicy = DefaultRetryPolicy(60000,
                1,
                1f)
        request.tag = post.itineraryData.endDate
        VolleyManager.getInstance(DriveKit.applicationContext).addToRequestQueue(request)
    }

    /**
     * Locked read, so it sees the set as the other locked methods leave it.
     */
    fun isTripFailed(localTripId: String): Boolean {
        synchronized(lock) {
            return failedTripIds.contains(localTripId)
        }
    }

    /**
     * Forgets in-flight and failed ids and removes the preference key. Requests already queued in
     * Volley are not cancelled here, and trip files are kept, so hasFailedTrips can still return
     * true.
     */
    fun clearPendingTrips() {
        synchronized(lock) {
            sendingTripIds.clear()
            failedTripIds.clear()
            DriveKitSharedPreferencesUtils.remove("drivekit-local-trip-id-list-failed-to-post")
        }
    }

    /**
     * The same name serves as the file name and in log lines, and its trip_ prefix is what
     * hasFailedTrips filters on.
     */
    fun  getTripFileName(post: PostGeneric) = "trip_${post.smartphoneData.localTripId}"

    // Broadcasts the user id returned by the server when it differs from the configured one
    fun checkUserId(response: PostGenericResponse) {
        // A null userId, or one equal to DriveKit.config.userId, sends nothing. A failed broadcast
        // is logged and not rethrown.
        response.userId?.let { userId ->
            if (DriveKit.config.userId != userId) {
                val intent = Intent("com.melnebex.sdk.NEW_USER_ID_RECEIVED")
                intent.putExtra("userId-key-extra", userId)
                try {
                    LocalBroadcast.sendBroadcast(intent)
                } catch (e: Exception) {
                    DriveKitLog.e("DriveKit Trip Analysis", "Could not send new userId to DriveKit Core : $e")
                }
            }
        }
    }

    /**
     * When isAnalysisValid fails, it returns false and logs the comment error codes without
     * touching the database. Otherwise it builds a DBTrip keyed by itinId and copies each optional
     * response section that is present. It then builds the child lists, each row tagged with
     * itinId, and stores everything through one DbTripAccess.saveTrip call before returning true.
     */
    fun saveTrip(response: PostGenericResponse): Boolean {
        if (response.isAnalysisValid()) {
            val trip = DBTrip(response.itinId)
            response.itineraryData?.let { itineraryData ->
                trip.departureAddress = itineraryData.departureAddress ?: ""
                trip.departureCity = itineraryData.departureCity ?: ""
                trip.departurePostalCode = itineraryData.departurePostalCode ?: ""
                trip.departureState = itineraryData.departureState ?: ""
                trip.departureCountry = itineraryData.departureCountry ?: ""
                trip.arrivalAddress = itineraryData.arrivalAddress ?: ""
                trip.arrivalCity = itineraryData.arrivalCity ?: ""
                trip.arrivalPostalCode = itineraryData.arrivalPostalCode ?: ""
                trip.arrivalState = itineraryData.arrivalState ?: ""
                trip.arrivalCountry = itineraryData.arrivalCountry ?: ""
                trip.endDate = itineraryData.endDate
                trip.startDate = itineraryData.startDate
            }
            response.itineraryStatistics?.let { statistics ->
                trip.tripStatistics = TripStatistics(statistics.tripDuration,
                        statistics.drivingDuration, statistics.idlingDuration,
                        statistics.drivingPercentage, statistics.idlingPercentage,
                        statistics.distance, statistics.speedMean,
                        statistics.subdispNb, statistics.day,
                        statistics.meteo, statistics.weekDay)
                // The statistics' transportation mode goes through TransportationMode.getEnum, and
                // its value is what gets stored.
                trip.transportationMode = TransportationMode.getEnum(statistics.transportationMode).value
            }
            response.safety?.let { safety ->
                trip.safety = Safety(safety.safetyScore, safety.nbAdh, safety.nbAccel, safety.nbDecel,
                        safety.nbAdhCrit, safety.nbAccelCrit, safety.nbDecelCrit)
            }
            response.ecoDriving?.let { ecoDriving ->
                trip.ecoDriving = EcoDriving(ecoDriving.score, ecoDriving.scoreMain, ecoDriving.scoreAccel,
                        ecoDriving.scoreDecel, ecoDriving.stdDevAccel, ecoDriving.stdDevMain,
                        ecoDriving.stdDevDecel, ecoDriving.energyClass)
            }
            response.fuelEstimation?.let { fuelEstimation ->
                trip.fuelEstimation = FuelEstimation(fuelEstimation.co2Mass, fuelEstimation.co2Emission,
                        fuelEstimation.fuelVolume, fuelEstimation.fuelConsumption, fuelEstimation.idleFuelVolume,
                        fuelEstimation.idleFuelPercentage, fuelEstimation.idleFuelConsumption,
                        fuelEstimation.idleCo2Emission, fuelEstimation.idleCo2Mass,
                        fuelEstimation.engineTempStatus, fuelEstimation.coldFuelVolume)
            }
            response.driverDistraction?.let { driverDistraction ->
                trip.driverDistraction = DriverDistraction(driverDistraction.nbUnlock,
                        driverDistraction.durationUnlock, driverDistraction.durationUnlockPercent,
                        driverDistraction.distanceUnlock, driverDistraction.distancePercentUnlock,
                        driverDistraction.score, driverDistraction.scoreUnlock, driverDistraction.scoreCall)
            }
            response.tireWear?.let { tireWear ->
                trip.tireWear = TireWear(tireWear.frontTireWear, tireWear.rearTireWear,
                        tireWear.frontTireDistance, tireWear.rearTireDistance,
                        tireWear.frontTireAutonomy, tireWear.rearTireAutonomy,
                        tireWear.frontTireTotalWear, tireWear.rearTireTotalWear,
                        tireWear.frontTireWearRate, tireWear.rearTireWearRate)
            }
            response.brakeWear?.let { brakeWear ->
                trip.brakeWear = BrakeWear(brakeWear.frontBrakePadWear, brakeWear.rearBrakePadWear,
                        brakeWear.frontBrakeDistance, brakeWear.rearBrakeDistance,
                        brakeWear.frontBrakeAutonomy, brakeWear.rearBrakeAutonomy,
                        brakeWear.frontBrakeTotalWear, brakeWear.rearBrakeTotalWear,
                        brakeWear.frontBrakeWearRate, brakeWear.rearBrakeWearRate)
            }
            response.pollutants?.let { pollutants ->
                trip.pollutants = Pollutants(pollutants.soot, pollutants.nox, pollutants.hc, pollutants.co)
            }
            response.logbook?.let { logbook ->
                trip.logbook = Logbook(logbook.status, logbook.updateDate)
            }
            response.occupantInfo?.let { occupantInfo ->
                trip.occupantInfo = OccupantInfo(OccupantRole.getOccupantRole(occupantInfo.role),
                        occupantInfo.passengerProbability)
            }
            response.speedingStatistics?.let { speedingStatistics ->
                trip.speedingStatistics = SpeedingStatistics(speedingStatistics.distance,
                        speedingStatistics.duration, speedingStatistics.speedingDistance,
                        speedingStatistics.speedingDuration, speedingStatistics.score)
            }
            response.energyEstimation?.let { energyEstimation ->
                trip.energyEstimation = EnergyEstimation(energyEstimation.energy, energyEstimation.energyOpti,
                        energyEstimation.energyConsumption, energyEstimation.energyOptiConsumption)
            }
            response.specificData?.let { specificData ->
                val gson = Gson()
                // Each specificData value is serialised to a JSON string under its original key,
                // so metaData holds only strings whatever the value type.
                trip.metaData = specificData.entries.associate { it.key to gson.toJson(it.value) }
            }
            trip.vehicleId = response.vehicleId
            // A trip counts as scored only if both safety and ecoDriving exist and both scores are
            // at most 10.0. For example, safety 7.5 with eco 11 gives unscored = true, and so does
            // a missing safety section.
            trip.unscored = !(response.safety != null && response.ecoDriving != null
                    && response.safety!!.safetyScore <= 10.0 && response.ecoDriving!!.score <= 10.0)

            val tripAdvices = ArrayList<TripAdvice>()
            response.tripAdvicesData?.let { advicesData ->
                for (data in advicesData) {
                    // Advice entries without an id are dropped; the rest are tied to itinId.
                    data.id?.let { adviceId ->
                        tripAdvices.add(TripAdvice(adviceId, response.itinId, data.title,
                                data.message, data.messageId, data.theme))
                    }
                }
            }

            val fuelEstimationContexts = ArrayList<FuelEstimationDrivingContext>()
            response.advancedFuelEstimation?.fuelEstimationContext?.let { contexts ->
                for (context in contexts) {
                    fuelEstimationContexts.add(FuelEstimationDrivingContext(response.itinId, context.contextId,
                            context.distance, context.duration, context.co2Mass,
                            context.co2Emission, context.fuelVolume, context.fuelConsumption))
                }
            }

            val safetyContexts = ArrayList<SafetyContext>()
            response.advancedSafety?.safetyContext?.let { contexts ->
                for (context in contexts) {
                    safetyContexts.add(SafetyContext(response.itinId, context.contextId, context.distance,
                            context.duration, context.nbAdh, context.nbAccel, context.nbDecel,
                            context.nbAdhCrit, context.nbAccelCrit, context.nbDecelCrit, context.safetyScore))
                }
            }

            val ecoDrivingContexts = ArrayList<EcoDrivingContext>()
            response.advancedEcoDriving?.ecoDrivingContext?.let { contexts ->
                for (context in contexts) {
                    ecoDrivingContexts.add(EcoDrivingContext(response.itinId, context.contextId,
                            context.distance, context.duration, context.efficiencyScore,
                            context.scoreAccel, context.scoreMain, context.scoreDecel))
                }
            }

            val safetyEvents = ArrayList<SafetyEvent>()
            response.safetyEvents?.let { events ->
                for (event in events) {
                    safetyEvents.add(SafetyEvent(response.itinId, event.velocity, event.value, event.type,
                            event.time, event.longitude, event.level, event.latitude, event.heading,
                            event.elevation, event.distance))
                }
            }

            val calls = ArrayList<Call>()
            response.driverDistraction?.calls?.let { distractionCalls ->
                for (call in distractionCalls) {
                    // The status and audioSystem strings are matched by exact name through valueOf
                    // on CallType and AudioSystem.
                    calls.add(Call(response.itinId, call.start, call.end, call.durationS, call.duration,
                            call.distanceM, call.distance, CallType.valueOf(call.status),
                            AudioSystem.valueOf(call.audioSystem), call.audioInput, call.audioOutput,
                            call.audioName, call.bluetoothClass, call.forbidden))
                }
            }

            val speedLimitContexts = ArrayList<SpeedLimitContext>()
            response.speedingStatistics?.speedLimitContexts?.let { contexts ->
                for (context in contexts) {
                    speedLimitContexts.add(SpeedLimitContext(response.itinId, context.speedLimit,
                            context.distance, context.duration, context.speedingDistance,
                            context.speedingDuration, context.score))
                }
            }

            val energyEstimations = ArrayList<AdvancedEnergyEstimation>()
            response.advancedEnergyEstimation?.let { estimations ->
                for (estimation in estimations) {
                    energyEstimations.add(AdvancedEnergyEstimation(response.itinId, estimation.contextId,
                            estimation.distance, estimation.duration, estimation.energy,
                            estimation.energyOpti, estimation.energyConsumption,
                            estimation.energyOptiConsumption))
                }
            }

            // Every list is passed even when its response section was absent, in which case it is
            // empty.
            DbTripAccess.saveTrip(trip, tripAdvices, fuelEstimationContexts, safetyContexts, ecoDrivingContexts,
                    safetyEvents, calls, speedLimitContexts, energyEstimations)
            DriveKitLog.i("DriveKit Trip Analysis", "New trip saved in local database : ${response.itinId}")
            return true
        }
        // Invalid analyses leave the database untouched, and only the error codes are kept for the
        // log.
        val errorCodes = response.comments.map { it.errorCode }
        DriveKitLog.i("DriveKit Trip Analysis", "Trip not saved because not valid, errorCodes=$errorCodes")
        return false
    }
}

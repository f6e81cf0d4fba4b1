/*
 * Serves as the public entry point for a driver's trips, manual trips, routes, timelines,
 * synthesis, driver profile and community statistics, and for the edits and deletions sent to the
 * server. Most read methods choose between two paths. The CACHE path answers at once from the
 * local trip database or from values serialized in DriveKit shared preferences. The DEFAULT path
 * queues an HTTP request on NetworkingTaskManager under a string key, and the request listener
 * registered for that key delivers the result. The listeners for the fixed sync keys are held in
 * fields of this object and registered only by initialize, so the DEFAULT sync paths rely on
 * initialize having run first. Writes register a fresh listener under a per-item key just before
 * queuing their request.
 */
package com.melnebex.drivekit.driverdata

import android.content.Context

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.geocoder.CheckReverseGeocodeListener
import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.core.geocoder.DKLocation
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.ExecutableQuery
import com.melnebex.drivekit.databaseutils.ExecutableQueryOne
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.databaseutils.entity.Synthesis
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.toTrips
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsStatus
import com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfile
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfileStatus
import com.melnebex.drivekit.driverdata.synthesis.SynthesisQueryListener
import com.melnebex.drivekit.driverdata.synthesis.SynthesisStatus
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline
import com.melnebex.drivekit.driverdata.timeline.TimelineQueryListener
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus
import com.melnebex.drivekit.driverdata.trip.ConditionDataRequest
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.driverdata.trip.InformationDataRequest
import com.melnebex.drivekit.driverdata.trip.ManeuverDataRequest
import com.melnebex.drivekit.driverdata.trip.ManualTripDataRequest
import com.melnebex.drivekit.driverdata.trip.RouteQueryListener
import com.melnebex.drivekit.driverdata.trip.RouteStatus
import com.melnebex.drivekit.driverdata.trip.TransportationModeQueryListener
import com.melnebex.drivekit.driverdata.trip.TransportationModeUpdateStatus
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackQueryListener
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackRequest
import com.melnebex.drivekit.driverdata.trip.TripCitiesQueryListener
import com.melnebex.drivekit.driverdata.trip.TripCitiesRequest
import com.melnebex.drivekit.driverdata.trip.TripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.TripQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.driverpassengermode.DriverPassengerMode
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditConditionQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditInformationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsSyncStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * This class is the main class of the driver data module. You can access information about a user's trips, timelines, synthesis, profile, community statistics. You can also edit the information about a trip, edit its mode of transport or delete it.
 */
object DriveKitDriverData {

    /**
     * Set on the first call to initialize and never cleared. It tells a repeated manual call apart
     * from the first one.
     */
    private var isInitialized: Boolean = false
    /**
     * Dispatchers.Main.immediate runs work at once when the caller is already on the main thread.
     * The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
     * scope.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * These listeners live as long as the object. initialize registers each one under its fixed
     * sync key, and the DEFAULT branches below store the caller's callback on them. Because the
     * same instance answers every response for its key, concurrent callers share it.
     */
    internal val tripSyncRequestListener = TripSyncRequestListener()
    /**
     * Holds at most one pending manual-trip callback in its callback field.
     * executeManualTripsQuery treats a non-null value as a sync already in flight.
     */
    internal val manualTripSyncRequestListener = ManualTripsSyncListener()
    internal val requestSyncTimelineListener = TimelineSyncRequestListener()
    internal val requestSyncSynthesisListener = SynthesisSyncRequestListener()
    /**
     * Each of these keeps one pending callback: the timeline listener in callback, the synthesis
     * listener in listener and the profile listener in callback. getRawTimelines, getSynthesis and
     * getDriverProfile read that field to decide whether to queue a new request.
     */
    internal val requestSyncDriverProfileListener = DriverProfileRequestListener()

    /**
     * Writes under the same preference key that getSynthesisPref reads, so the CACHE path of
     * getSynthesis returns whatever was stored here last.
     */
    internal fun saveSynthesis(synthesis: Synthesis) {
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-synthesis-pref",
            synthesis
        )
    }

    /**
     * The caller picks the key. getTimelinesPref only reads the three fixed week, month and year
     * keys, so a timeline stored under any other key is never returned by it.
     */
    internal fun saveRawTimeline(key: String, timeline: DKRawTimeline) {
        DriveKitSharedPreferencesUtils.setSerializable(key, timeline)
    }

    /**
     * <p>Get raw timelines of a given period.</p>
     * @param periods A list of {@link DKPeriod}: to get raw timeline switching the period types.
     * @param listener : Callback with {@link TimelineSyncStatus} and List of {@link DKRawTimeline}. Informs the developer about the result of the operation.
     * @param synchronizationType: DEFAULT behaviour: synchronize the data with the server.
     * CACHE behaviour : only use the locally cached data.
     */
    @JvmOverloads
    fun getRawTimelines(
        periods: List<DKPeriod>,
        listener: TimelineQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // Only DEFAULT goes to the network. Any other SynchronizationType value falls into the
        // else branch and reads the preference cache.
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                // The notifier keeps the requested periods, so the response can be filtered to the
                // periods this caller asked for.
                val timelineNofierer = TimelineQueryNotifier(periods, listener)
                // Reading the old callback before the swap lets the null check below tell whether
                // a timeline sync is already running.
                val previousCall = requestSyncTimelineListener.callback
                requestSyncTimelineListener.callback = timelineNofierer
                // A request is queued only when no callback was stored. A second call during a
                // sync just replaces the stored callback and sends nothing. After that the shared
                // listener holds only the latest caller's notifier.
                if (previousCall == null) {
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.timelinesUrl,
                        "drivekit-timeline-sync-id",
                        null,
                        null,
                        null,
                        true
                    )
                }
            }
            else -> {
                // Answers synchronously with whatever getTimelinesPref finds. The list may be
                // shorter than periods, or empty, when some periods were never cached.
                listener.onResponse(TimelineSyncStatus.CACHE_DATA_ONLY, getTimelinesPref(periods))
            }
        }
    }

    /**
     * Uses the same preference key as the private getDriverProfile, which backs the CACHE branch
     * of the public getDriverProfile.
     */
    internal fun saveDriverProfile(driverProfile: DKDriverProfile) {
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-driver-profile-pref",
            driverProfile
        )
    }

    /**
     * <p>Initializes the DriverData module.</p>
     * <p>This method must be called at the launch of your app in the <code>onCreate()</code> method of your <code>Application</code>.</p>
     */
    @JvmStatic
    fun initialize() {
        // Runs before anything else here, so no flag is set and no listener is registered when the
        // core check fails.
        DriveKit.checkInitialization()
        // With auto-init enabled, a second call logs and returns early. Migration and listener
        // registration are then not repeated.
        if (DriveKit.isAutoInitEnabled(DriveKit.applicationContext)) {
            if (isInitialized) {
                DriveKitLog.i(
                    "DriveKit Driver Data",
                    "The auto-initialization is enabled. It is not necessary to manually initialize this module."
                )
                return
            }
        }
        // Without auto-init, a repeated call only logs and then carries on. Migration runs again
        // and every sync listener is registered again under the same keys, using the same listener
        // instances.
        if (isInitialized) {
            DriveKitLog.i("DriveKit Driver Data", "The module has already been initialized")
        } else {
            isInitialized = true
            DriveKitLog.i("DriveKit Driver Data", "Initialization")
        }
        // Runs before the listeners are registered, so any cached values dropped by the migration
        // are gone before any sync response can be handled.
        manageMigration()

        // These keys must match the third argument of the addRequest calls in the DEFAULT branches
        // below. Otherwise a response would not reach the listener holding the caller's callback.
        NetworkingTaskManager.registerRequestListener(
            "drive-kit-trip-sync-id",
            tripSyncRequestListener
        )

        NetworkingTaskManager.registerRequestListener(
            "drive-kit-manual-trip-sync-id",
            manualTripSyncRequestListener
        )

        NetworkingTaskManager.registerRequestListener(
            "drivekit-timeline-sync-id",
            requestSyncTimelineListener
        )

        NetworkingTaskManager.registerRequestListener(
            "drivekit-driver-synthesis-id",
            requestSyncSynthesisListener
        )

        NetworkingTaskManager.registerRequestListener(
            "drivekit-driverProfile-sync-id",
            requestSyncDriverProfileListener
        )

        // Add DriveKitDriverData module to modules list
        DriveKit.modules.driverData = DriverDataModule
    }

    /**
     * <p>Returns whether the module is configured or not.</p>
     */
    @JvmStatic
    fun isConfigured(): Boolean = DriveKit.isConfigured()

    /**
     * To enable you to query trips in the database, this method is used to create a trip query request.
     * You can add where clauses on the query and then execute it.
     * To add where clause, the query provide methods as by example
     * * <code>whereEqualTo</code>
     * * ...
     *
     * This query will return a list of Trip
     * @return a {@link WhereReference<DBTrip> it allow to build your where request.
     */
    @JvmStatic
    fun tripsQuery(): WhereReference<DBTrip> {
        // These query builders return only a where-clause builder and send no network request.
        // They must be completed and passed to executeTripsQuery, executeTripQuery or executeOne
        // to get results.
        return DbTripAccess.tripsQuery()
    }

    /**
     * To enable you to query trips in the database, this method is used to create a trip query request.
     * You can add where clauses on the query and then execute it.
     * To add where clause, the query provide methods as by example
     * * <code>whereEqualTo</code>
     * * ...
     *
     * This query will return a list of Manual Trip
     * @return a {@link WhereReference<ManualTrip> it allow to build your where request.
     */
    @JvmStatic
    fun manualTripsQuery(): WhereReference<ManualTrip> {
        return DbTripAccess.manualTripsQuery()
    }

    /**
     * To enable you to query trips advices in the database, this method is used to create a trip advices query request.
     * You can add where clauses on the query and then execute it.
     * To add where clause, the query provide methods as by example
     * * <code>whereEqualTo</code>
     * * ...
     *
     * This query will return a list of Trip Advice
     * @return a {@link WhereReference<TripAdvice>} it allow to build your where request.
     */
    @JvmStatic
    fun tripAdvicesQuery(): WhereReference<TripAdvice> {
        return DbTripAccess.tripAdvicesQuery()
    }

    /**
     * Once you get the trip query, this method is used to execute it.
     * The result is returned into the callback object. This object is called with a status and/or a trip list.
     * @param query this the DriverData module query. It allow to retrieve a list of Trip or a trip.
     * @param listener The listener on which we triggered callbacks.
     * @param type : DEFAULT behaviour: synchronize the trips with the server.
     * CACHE behaviour : only use the locally cached data.
     * @see DbTripAccess
     */
    @JvmStatic
    @JvmOverloads
    fun executeTripsQuery(
        query: ExecutableQuery<DBTrip>,
        listener: TripsQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // DEFAULT tries to sync first. Any other type only runs the query against the local
        // database and reports CACHE_DATA_ONLY.
        when (type) {
            SynchronizationType.DEFAULT -> {
                // registerListener returns a boolean. A true result means this callback now owns a
                // new sync, and a false result means a sync is already running.
                val registered = tripSyncRequestListener.registerListener(TripsSyncCallback(query,listener))
                if (registered) {
                    val params: HashMap<String, String> = HashMap()
                    // Sends the stored last-update timestamp, so the request asks only for trips
                    // changed since then. manageMigration resets this value to 0 for module
                    // versions below 3.
                    params["lastupdate"] = DriveKitSharedPreferencesUtils.getLong(
                        "drivekit-trips-last-update-date"
                    ).toString()
                    // Only trip syncs send this field. The manual-trip sync in
                    // executeManualTripsQuery sends lastupdate alone.
                    params["version"] = "1"
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.tripsUrl,
                        "drive-kit-trip-sync-id",
                        null,
                        params,
                        null,
                        true,
                        null,
                        60000
                    )
                } else {
                    // When a sync is already running, the caller is not queued for it. It gets the
                    // current local query result right away, tagged SYNC_ALREADY_IN_PROGRESS.
                    listener.onResponse(
                            TripsSyncStatus.SYNC_ALREADY_IN_PROGRESS,
                            query.executeTrips().toTrips()
                    )
                }
            }
            else -> {
                // toTrips turns the database entities into Trip objects before they go to the
                // listener.
                val trips = query.executeTrips().toTrips()
                listener.onResponse(TripsSyncStatus.CACHE_DATA_ONLY, trips)
            }
        }
    }

    /**
     * Exceute a trip query. It allow to retrieve a {@link Trip}
     * @param query : Trip query. It allow to retrieve a {@link Trip}
     */
    @JvmStatic
    @JvmOverloads
    fun executeTripQuery(
        query: ExecutableQueryOne<DBTrip>,
        listener: TripQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // Works like executeTripsQuery but for a single-result query. The CACHE answer may be null
        // when no row matches.
        when (type) {
            SynchronizationType.DEFAULT -> {
                // Shares the same trip sync listener and key as executeTripsQuery, so a list query
                // and a single-trip query can both be waiting on one sync.
                val registered = tripSyncRequestListener.registerListener(TripSyncOneCallback(query,listener))
                if (registered) {
                    val params: HashMap<String, String> = HashMap()
                    params["lastupdate"] = DriveKitSharedPreferencesUtils.getLong(
                        "drivekit-trips-last-update-date"
                    ).toString()
                    params["version"] = "1"
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.tripsUrl,
                        "drive-kit-trip-sync-id",
                        null,
                        params,
                        null,
                        true,
                        null,
                        60000
                    )
                }
            }
            else -> {
                // The safe call leaves trip null when executeOneTrip finds nothing. The listener
                // must handle a null trip.
                val trip = query.executeOneTrip()?.toTrip()
                listener.onResponse(TripsSyncStatus.CACHE_DATA_ONLY, trip)
            }
        }
    }

    /**
     * This method allows to get a the list of {@link Trip} ordered by date ascending
     *
     * @param listener Callback object which will be notified about the status
     * of the operation ({@link TripsSyncStatus}). If the success of trips obtention,
     * this object gives the trip list to the caller.
     * @param type This parameter defines the synchronization type, if nothing
     * is specified, the default value will be SynchronizationType.DEFAULT.
     * @param transportationModes The transportation modes of the trips to get.
     * @see DriveKitDriverData
     */
    @JvmStatic
    @JvmOverloads
    fun getTripsOrderByDateAsc(
        listener: TripsQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT,
        transportationModes: List<TransportationMode> = listOf(
            TransportationMode.UNKNOWN,
            TransportationMode.CAR,
            TransportationMode.MOTO,
            TransportationMode.TRUCK
        )
    ) {
        // The default mode list excludes non-vehicle modes. Callers who want other modes must pass
        // them explicitly.
        val query = DbTripAccess.findTripsOrderByDateAsc(transportationModes)
        executeTripsQuery(query, listener, type = type)
    }

    /**
     * This method allows to get a the list of {@link Trip} ordered by date descending
     *
     * @param listener Callback object which will be notified about the status
     * of the operation ({@link TripsSyncStatus}). If the success of trips obtention,
     * this object gives the trip list to the caller.
     * @param type This parameter defines the synchronization type, if nothing
     * is specified, the default value will be SynchronizationType.DEFAULT.
     * @param transportationModes The transportation modes of the trips to get.
     * @see DriveKitDriverData
     */
    @JvmStatic
    @JvmOverloads
    fun getTripsOrderByDateDesc(
        listener: TripsQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT,
        transportationModes: List<TransportationMode> = listOf(
            TransportationMode.UNKNOWN,
            TransportationMode.CAR,
            TransportationMode.MOTO,
            TransportationMode.TRUCK
        )
    ) {
        // Same as the ascending variant except for sort order. Both go through executeTripsQuery
        // and so share its sync behaviour.
        val query = DbTripAccess.findTripsOrderByDateDesc(transportationModes)
        executeTripsQuery(query, listener, type = type)
    }

    /**
     * This method allows to get a  {@link Trip}
     *
     * @param itinId the uuid of the trip to get.
     * @see DriveKitDriverData
     */
    @JvmStatic
    fun getTrip(itinId: String, listener: TripQueryListener) {
        // Always forces CACHE whatever the caller wants. TripByIdCallback wraps the listener with
        // the requested itinId before the local result is passed on.
        val query = DbTripAccess.findTrip(itinId)
        executeTripQuery(query, TripByIdCallback(itinId, listener),SynchronizationType.CACHE)
    }

    /**
     * This method allows to get a {@link Route}
     * @param itinId the uuid of the route to get.
     */
    @JvmStatic
    fun getRoute(itinId: String, listener: RouteQueryListener) {
        // A blank itinId, such as "" or "  ", is rejected at once with WRONG_ITINID. No database
        // lookup or request is made.
        if (itinId.isBlank()) {
            listener.onResponse(RouteStatus.WRONG_ITINID, null)
        } else {
            // apply returns the non-null route rather than the listener's result. So the run block
            // below runs only when no route with this itinId is stored locally.
            DbTripAccess.routeQuery().whereEqualTo("itinId", itinId).queryOne()
                .executeOne()?.apply {
                    listener.onResponse(RouteStatus.NO_ERROR, this)
                }
                ?: run {
                    // The key is built from itinId, so fetches for different routes have separate
                    // listeners and can run side by side.
                    val routeRequestListener = RouteRequestListener(itinId, RouteQueryHolder(itinId,listener))
                    val requestListenerKey = RequestListenerKeys.routeKey(itinId)
                    // The listener is registered before the request is queued, so it is in place
                    // before any response can arrive.
                    NetworkingTaskManager.registerRequestListener(
                        requestListenerKey,
                        routeRequestListener
                    )
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.routeUrl(itinId),
                        requestListenerKey,
                        null,
                        null,
                        null,
                        true
                    )
                }
        }
    }

    /**
     * This method checks the reverse geocode for the trip if needed, then it completes it.
     * @param context The context used for the reverse geocoding.
     * @param trip  Required to launch the reverse.
     * @param route Required to get the latlng array to found correct address.
     * @param listener Called at the end of reverse geocoding.
     * @see Route
     */
    @JvmStatic
    @JvmOverloads
    fun checkReverseGeocode(
        context: Context,
        trip: Trip?,
        route: Route?,
        listener: CheckReverseGeocodeListener? = null
    ) {
        // apply returns the non-null trip, so the trailing elvis runs only when trip is null. The
        // listener is optional, and with no listener the call has no visible effect in the
        // fallback cases.
        trip?.apply {
            // Geocoding needs both a route and a positive answer from hasReverseGeocodeNeeded.
            // Otherwise the listener is told false right away.
            if (route != null && ReverseGeocoder.hasReverseGeocodeNeeded(this)) {
                // The first route sample is the departure. first() and last() throw on empty
                // lists, so the route must hold at least one latitude and one longitude.
                val departureLatLng =
                    DKLocation(
                        route.latitude.first().toDouble(),
                        route.longitude.first().toDouble()
                    )
                // The last sample is the arrival. For a one-point route, departure and arrival are
                // the same location.
                val arrivalLatLng =
                    DKLocation(
                        route.latitude.last().toDouble(),
                        route.longitude.last().toDouble()
                    )
                // Both points go in one call, in departure-then-arrival order.
                // TripAddressGeocodeListener gets the trip and the optional listener to handle the
                // result.
                ReverseGeocoder.getAddresses(
                    context, listOf(departureLatLng, arrivalLatLng),
                    TripAddressGeocodeListener(trip, listener)
                )
            } else listener?.onFinished(false)
        } ?: listener?.onFinished(false)
    }

    /**
     * This method allows to send the departure and arrival address to the backend.
     * @param itinId The itinId to find the trip in the backend.
     * @param departureAddress The departure address to send
     * @param arrivalAddress The arrival address to send
     * @param listener Called at the end of async executing.
     */
    @JvmStatic
    fun sendCities(
        itinId: String,
        departureAddress: DKAddress,
        arrivalAddress: DKAddress,
        listener: TripCitiesQueryListener
    ) {
        // The handler keeps the itinId and the caller's listener, and the request listener reports
        // through it when the PUT finishes.
        val tripCitiesHandler = TripCitiesCallbackHandler(itinId, listener)
        val requestListener = TripCitiesRequestListener(tripCitiesHandler)
        // The per-itinId key keeps concurrent city updates for different trips apart.
        val requestKey = RequestListenerKeys.citiesKey(itinId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        // The body is built from the city and address fields of both DKAddress values. Any other
        // fields of the addresses are not sent.
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.citiesUrl(itinId),
            requestKey,
            null,
            null,
            TripCitiesRequest(
                departureAddress.city,
                departureAddress.address,
                arrivalAddress.city,
                arrivalAddress.address
            ),
            true
        )
    }

    /**
     * This method allows to delete a trip
     * @param itinId the uuid of the trip to delete.
     */
    @JvmStatic
    fun deleteTrip(itinId: String, listener: TripDeleteQueryListener) {
        // Deletion is sent only to the server here. The holder keeps the itinId and listener for
        // the request listener to use when the response comes.
        val holder = TripDeleteHolder(itinId, listener)
        val requestListener = TripDeleteListener(holder)
        // Key and URL both come from itinId. A second delete of the same trip while one is in
        // flight reuses the same key.
        val requestKey = RequestListenerKeys.tripDeleteKey(itinId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.DELETE,
            RequestListenerKeys.tripDeleteUrl(itinId),
            requestKey,
            null,
            null,
            null,
            true
        )
    }

    /**
     * This method allows to send a evaluation/feedback comment for a given advice
     * @param itinId the uuid of the trip to rate.
     * @param adviceId id of an advice of this trip
     * @param evaluation the evaluation of the advice
     * @param feedback the feedback on the advice
     * @param comment an optional comment to precision feedback
     */
    @JvmStatic
    @JvmOverloads
    fun sendTripAdviceFeedback(
        itinId: String,
        adviceId: String,
        evaluation: Int,
        feedback: Int = 0,
        comment: String? = null,
        listener: TripAdviceFeedbackQueryListener
    ) {
        // The holder keeps every input, including the defaulted feedback 0 and null comment, for
        // the response handler.
        val holder = TripAdviceFeedbackHolder(itinId, adviceId, evaluation, feedback, comment, listener)
        val requestListener = TripAdviceFeedbackRequestListener(holder)
        // The key combines itinId and adviceId, so feedback for two advices of one trip does not
        // collide. The URL uses only adviceId, and itinId travels in the request body.
        val requestKey = RequestListenerKeys.adviceFeedbackKey(itinId, adviceId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        // PUT carries the evaluation, feedback and optional comment in the
        // TripAdviceFeedbackRequest body.
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.adviceFeedbackUrl(adviceId),
            requestKey,
            null,
            null,
            TripAdviceFeedbackRequest(itinId, evaluation, feedback, comment),
            true
        )
    }

    /**
     * Reads the key written by saveSynthesis. The result is nullable, and CACHE callers of
     * getSynthesis receive it unchanged.
     */
    private fun getSynthesisPref(): Synthesis? {
        return DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-synthesis-pref",
            Synthesis::class.java
        )
    }

    /**
     * <p>Get the driver synthesis.</p>
     * @param listener: Callback with {@link SynthesisStatus} and the {@link Synthesis}
     * @param synchronizationType: DEFAULT behaviour: synchronize the data with the server.
     * CACHE behaviour : only use the locally cached data.
     */
    @JvmStatic
    @JvmOverloads
    fun getSynthesis(
        listener: SynthesisQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // Same one-request-at-a-time pattern as getRawTimelines, applied to the synthesis
        // listener's listener field.
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                // Wrapping the caller lets the shared synthesis listener deliver to whichever
                // holder is stored when the response arrives.
                val syncWrapper = SynthesisQueryHolder(listener)
                val previousCall = requestSyncSynthesisListener.listener
                requestSyncSynthesisListener.listener = syncWrapper
                // A non-null previous listener means a synthesis sync is already queued. This
                // caller then replaces it and waits on that same request.
                if (previousCall == null) {
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.synthesisUrl,
                        "drivekit-driver-synthesis-id",
                        null,
                        null,
                        null,
                        true
                    )
                }
            }
            else -> {
                // Synchronous answer from preferences. The synthesis may be null if saveSynthesis
                // never ran.
                listener.onResponse(SynthesisStatus.CACHE_DATA_ONLY, getSynthesisPref())
            }
        }
    }

    /**
     * <p>Get the locally cached raw timelines of the given periods.</p>
     * @param periods The periods for which we want the timelines: Week, Month, Year
     */
    @JvmStatic
    fun getTimelinesPref(periods: List<DKPeriod>): List<DKRawTimeline> {
        // mapNotNull drops periods with no cached value, so the output follows the input order but
        // skips gaps. For example, WEEK and YEAR with only the year cached give a one-element
        // list.
        return periods.mapNotNull { period ->
            val key = when (period) {
                // The when is exhaustive over DKPeriod. Adding a period value would require a new
                // key here.
                DKPeriod.WEEK -> "drivekit-week-timeline-pref"
                DKPeriod.MONTH -> "drivekit-month-timeline-pref"
                DKPeriod.YEAR -> "drivekit-year-timeline-pref"
            }
            // Checking contains first avoids deserializing a missing key. A stored value that
            // still reads as null is also dropped by mapNotNull.
            if (DriveKitSharedPreferencesUtils.contains(key)) {
                DriveKitSharedPreferencesUtils.getSerializable(key, DKRawTimeline::class.java)
            } else null
        }
    }

    /**
     * <p> Get driver timelines of a given period.</p>
     * The synchronization type is set to DEFAULT by default.
     * @param periods: The period for which we want the timelines: Week, Month or Year
     * @param ignoreItemsWithoutTripScored: If true, items without trip scored are ignored (default value is false).
     * @param callback: A callback with {@link TimelineSyncStatus} and a list of {@link DKDriverTimeline}
     * @param synchronizationType DEFAULT behaviour: synchronize the data with the server.
     * CACHE behaviour : only use the locally cached data.
     */
    @JvmStatic
    @JvmOverloads
    fun getDriverTimelines(
        periods: List<DKPeriod>,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
        ignoreItemsWithoutTripScored: Boolean = false,
        callback: (timelineSyncStatus: TimelineSyncStatus, timelines: List<DKDriverTimeline>) -> Unit
    ) {
        // Delegates to getRawTimelines, so it shares its one-request-at-a-time sync and its CACHE
        // path. DriverTimelineQueryListener turns raw timelines into DKDriverTimeline lists and
        // applies the ignore flag.
        getRawTimelines(
            periods,
            DriverTimelineQueryListener(callback, ignoreItemsWithoutTripScored),
            synchronizationType
        )
    }

    /**
     *  Get the driver profile.
     *  @param synchronizationType DEFAULT behaviour: synchronize the data with the server.
     * CACHE behaviour : only use the locally cached data.
     *  @param callback A callback with {@link DKDriverProfileStatus} and {@link DKDriverProfile}
     */
    @JvmStatic
    @JvmOverloads
    fun getDriverProfile(
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
        callback: (status: DKDriverProfileStatus, driverProfile: DKDriverProfile?) -> Unit
    ) {
        // Same one-request-at-a-time pattern as getSynthesis, using the profile listener's
        // callback field.
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                // The old callback is read before the replacement, so the null check below decides
                // whether this call starts the sync.
                val previousCallback = requestSyncDriverProfileListener.callback
                requestSyncDriverProfileListener.callback =
                    DriverProfileSyncLambda(callback)
                // A null previous callback means no profile sync is pending. Only then is a GET
                // queued under the profile sync key.
                if (previousCallback == null) {
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.driverProfileUrl,
                        "drivekit-driverProfile-sync-id",
                        null,
                        null,
                        null,
                        true
                    )
                }
            }
            else -> {
                // The CACHE branch always reports SUCCESS, paired with the stored profile. That
                // profile can be null when saveDriverProfile never ran.
                callback(DKDriverProfileStatus.SUCCESS, getDriverProfile())
            }
        }
    }

    /**
     * This no-argument overload reads the key written by saveDriverProfile. It differs from the
     * public method only by signature.
     */
    private fun getDriverProfile(): DKDriverProfile? {
        return DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-driver-profile-pref",
            DKDriverProfile::class.java
        )
    }

    /**
     * Update the driver passenger mode, with an optional comment from driver
     * @param itinId the uuid of the trip.
     * @param mode driver or passenger
     * @param comment a comment describing the driver mode
     */
    @JvmStatic
    fun updateDriverPassengerMode(
        itinId: String,
        mode: DriverPassengerMode,
        comment: String?,
        callback: (status: UpdateDriverPassengerModeStatus) -> Unit
    ) {
        // The mode is reduced to a boolean, true only for PASSENGER. The updater is built before
        // validation, so it also exists for rejected calls.
        val updater = PassengerModeUpdater(itinId,mode == DriverPassengerMode.PASSENGER, comment, PassengerModeCallbacks(callback))
        // Checks run in order. A disconnected user is reported before a long comment, and only
        // when both pass is a request made.
        when {
            !DriveKit.isUserConnected() -> callback(UpdateDriverPassengerModeStatus.USER_NOT_CONNECTED)
            // Comments are limited to 120 characters. A 120-character comment is accepted, a
            // 121-character one returns COMMENT_TOO_LONG, and a null comment always passes.
            comment != null && comment.length > 120 -> callback(UpdateDriverPassengerModeStatus.COMMENT_TOO_LONG)
            else -> {
                // The listener is registered under the updater's own requestTag, the same tag
                // passed to addRequest below, so the response is routed to this update.
                NetworkingTaskManager.registerRequestListener(
                    updater.requestTag,
                    DriverPassengerModeUpdateListener(PassengerModeUpdateHandler(updater))
                )
                // isRetryable = false is passed for this POST, and declareTransportationMode does
                // the same.
                NetworkingTaskManager.addRequest(
                    Method.POST,
                    RequestListenerKeys.passengerModeUrl(itinId),
                    updater.requestTag,
                    null,
                    null,
                    updater.requestBody,
                    true,
                    isRetryable = false
                )
            }
        }
    }

    /**
     * Declare the transportation mode, a boolean if driver was in a vehicle as passenger and an optional comment from driver
     * @param itinId the uuid of the trip.
     * @param mode the transportation mode of the trip
     * @param comment a comment describing trip mode
     */
    @JvmStatic
    fun declareTransportationMode(
        itinId: String,
        mode: TransportationMode,
        passenger: Boolean = false,
        comment: String?,
        listener: TransportationModeQueryListener
    ) {
        // The task holds the request data and the wrapped listener. It is created before the
        // comment check, just as the updater is in updateDriverPassengerMode.
        val task = TripSyncTask(itinId, mode, passenger, comment, TransportationModeListenerWrapper(listener))

        // Only the comment length is checked here, with the same 120-character limit. There is no
        // connection check before the request is queued.
        if (comment != null && comment.length > 120) listener.onResponse(TransportationModeUpdateStatus.COMMENT_TOO_LONG) else {

            // The same key expression is used for registration and for the request, so the
            // response reaches this TripSyncTaskHolder.
            NetworkingTaskManager.registerRequestListener(
                RequestListenerKeys.transportationModeKey(itinId),
                TransportationModeRequestListener(TripSyncTaskHolder(task))
            )
            // POST with task.requestBody, marked not retryable like the driver/passenger update.
            NetworkingTaskManager.addRequest(
                Method.POST,
                RequestListenerKeys.transportationModeUrl(itinId),
                RequestListenerKeys.transportationModeKey(itinId),
                null,
                null,
                task.requestBody,
                true,
                isRetryable = false
            )
        }
    }

    /**
     * Once you get the manual trip query, this method is used to execute it.
     * The result is returned into the callback object. This object is called with a status and a manual trip.
     * @param query this the DriverData module query. It allow to retrieve a list of ManualTrip.
     * @param listener The listener on which we triggered callbacks.
     * @param type : DEFAULT behaviour: synchronize the manual trips with the server.
     * CACHE behaviour : only use the locally cached data.
     * @see DbTripAccess
     */
    @JvmStatic
    @JvmOverloads
    fun executeManualTripsQuery(
        query: ExecutableQuery<ManualTrip>,
        listener: ManualTripSyncQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // DEFAULT syncs manual trips. Any other type executes the local query and reports
        // CACHE_DATA_ONLY.
        when (type) {
            SynchronizationType.DEFAULT -> {
                val request = ManualTripSyncHolder(query, listener)
                // Unlike trip syncs, manual trips use the replace-the-callback pattern. A second
                // call during a sync replaces the stored holder and the listener is not answered
                // with local data.
                val previousCall = manualTripSyncRequestListener.callback
                manualTripSyncRequestListener.callback = request

                // Only the first caller, when no holder was stored, queues the GET.
                if (previousCall == null) {
                    val params: HashMap<String, String> = HashMap()

                    // Manual trips keep their own last-update timestamp, separate from the one
                    // used for trip syncs.
                    val lastDate =
                        DriveKitSharedPreferencesUtils.getLong("drivekit-manual-trips-last-update-date")
                    params["lastupdate"] = lastDate.toString()

                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.manualTripsUrl,
                        "drive-kit-manual-trip-sync-id",
                        null,
                        params,
                        null,
                        true
                    )
                }
            }
            else -> {
                // query.execute() returns ManualTrip entities directly, with no conversion step
                // like toTrips.
                val manualTrips = query.execute()
                listener.onResponse(ManualTripsSyncStatus.CACHE_DATA_ONLY, manualTrips)
            }
        }
    }

    /**
     * This method allows to get a the list of {@link ManualTrip}
     * @param listener Callback object which will be notified about the status
     * of the operation ({@link ManualTripsSyncStatus}). If the success of trips obtention,
     * this object gives the trip list to the caller.
     * @param type This parameter defines the synchronization type, if nothing
     * is specified, the default value will be SynchronizationType.DEFAULT.
     * @param orderByDateAsc Order the manual trips by date ascending if true or descending if false
     */
    @JvmStatic
    @JvmOverloads
    fun getManualTrips(
        listener: ManualTripSyncQueryListener,
        orderByDateAsc : Boolean = false,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // orderByDateAsc defaults to false, so a plain call returns manual trips newest first.
        val query = DbTripAccess.findManualTripsOrderByDate(orderByDateAsc)
        executeManualTripsQuery(query,listener,type)
    }

    /**
     * This method allows to get a ManualTrip
     * Call this method with a trip id to get a manual trip - possibly corresponding to this trip id - stored in the local cache.
     */
    @JvmStatic
    fun getManualTrip(tripId: String): ManualTrip? {
        // Local lookup only, with no network call. It returns null when no stored manual trip has
        // this tripId.
        return manualTripsQuery()
            .whereEqualTo("tripId",tripId)
            .queryOne()
            .executeOne()
    }

    /**
     * This method creates a manual trip.
     */
    @JvmStatic
    fun createManualTrip(tripDataRequest: ManualTripDataRequest, listener: ManualTripCreateQueryListener) {
        // The request listener gets the trip data as well as the notifier, so it can use what was
        // sent when the response arrives.
        val requestListener = ManualTripCreateRequestListener(tripDataRequest, ManualTripCreateNotifier(listener))
        // Unlike the per-id keys elsewhere, every creation uses this one fixed key, so creations
        // started at the same time register under the same key.
        val requestKey = "drive-kit-manual-trip-create-id"
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.POST,
            RequestListenerKeys.manualTripCreateUrl,
            requestKey,
            null,
            null,
            tripDataRequest,
            true
        )

    }

    /**
     * This method deletes a manual trip.
     *
     * * @param tripId to identify the manual trip requested
     * @param {@link ManualTripDeleteQueryListener} to manage the call status
     */
    @JvmStatic
    fun deleteManualTrip(tripId: String, listener: ManualTripDeleteQueryListener){

        // Keyed by tripId, so deletions of different manual trips are tracked separately. The
        // request listener also gets the tripId.
        val requestListener = ManualTripDeleteRequestListener(tripId, ManualTripDeleteHolder(tripId,listener))
        val requestKey = RequestListenerKeys.manualTripDeleteKey(tripId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.DELETE,
            RequestListenerKeys.manualTripDeleteUrl(tripId),
            requestKey,
            null,
            null,
            null,
            true
        )
    }

    /**
     * It permits to modify a manual trip's information
     * * @param tripId The trip ID of the manual Trip
     * * @param informationDataRequest The data to update
     * * @param {@link ManualTripEditInformationQueryListener} to manage the call status
     */
    @JvmStatic
    fun editManualTripInformation(tripId: String, informationDataRequest: InformationDataRequest, listener: ManualTripEditInformationQueryListener) {

        // This edit method and the ones after it share one pattern. The request listener gets the
        // tripId and the data sent, a holder wraps the caller's listener, and a key built from
        // tripId routes the PUT response back.
        val requestListener = ManualTripEditInformationRequest(tripId, informationDataRequest, ManualTripEditInformationHolder(tripId, listener))
        val requestKey = RequestListenerKeys.manualTripInformationKey(tripId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.manualTripInformationUrl(tripId),
            requestKey,
            null,
            null,
            informationDataRequest,
            true
        )

    }

    /**
     * It permits to modify a manual trip's condition
     * * @param tripId The trip ID of the manual Trip
     * * @param {@link ConditionDataRequest} The data to update
     * * @param {@link ManualTripEditConditionQueryListener} to manage the call status
     */
    @JvmStatic
    fun editManualTripCondition(
        tripId: String,
        conditionDataRequest: ConditionDataRequest,
        listener: ManualTripEditConditionQueryListener
    ) {
        // Same pattern for condition data, using its own key and URL builders. A condition edit
        // and an information edit on one trip do not share a key.
        val requestListener = ManualTripConditionEditListener(tripId, conditionDataRequest, ManualTripEditConditionHolder(tripId, listener))
        val requestKey = RequestListenerKeys.manualTripConditionKey(tripId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.manualTripConditionUrl(tripId),
            requestKey,
            null,
            null,
            conditionDataRequest,
            true
        )
    }

    /**
     * It permits to modify a manual trip's maneuver data
     * * @param tripId The trip ID of the manual Trip
     * * @param {@link ManeuverDataRequest} The maneuver data to update
     * * @param {@link ManualTripEditManeuverQueryListener} to manage the call status
     */
    @JvmStatic
    fun editManualTripManeuver(
        tripId: String,
        maneuverDataRequest: ManeuverDataRequest,
        listener: ManualTripEditManeuverQueryListener
    ) {
        // Maneuver edits for manual trips use their own key, separate from the auto-trip maneuver
        // key built from itinId below.
        val requestListener = ManualTripEditManeuverRequestListener(tripId, maneuverDataRequest, ManualTripEditManeuverHolder(tripId, listener))
        val requestKey = RequestListenerKeys.manualTripManeuverKey(tripId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.manualTripManeuverUrl(tripId),
            requestKey,
            null,
            null,
            maneuverDataRequest,
            true
        )
    }

    /**
     * It permits to modify a manual trip's evaluation
     * * @param tripId The trip ID of the manual Trip
     * * @param {@link EvaluationDataRequest} The evaluation data to update
     * * @param {@link ManualTripEditEvaluationQueryListener} to manage the call status
     */
    @JvmStatic
    fun editManualTripEvaluation(
        tripId: String,
        evaluationDataRequest: EvaluationDataRequest,
        listener: ManualTripEditEvaluationQueryListener
    ) {
        // Same pattern for evaluation data on a manual trip, keyed by tripId.
        val requestListener = ManualTripEvaluationListener(tripId, evaluationDataRequest, ManualTripEditEvaluationHolder(tripId, listener))
        val requestKey = RequestListenerKeys.manualTripEvaluationKey(tripId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.manualTripEvaluationUrl(tripId),
            requestKey,
            null,
            null,
            evaluationDataRequest,
            true
        )
    }

    /**
     * It permits to modify the maneuver data of an auto trip
     * * @param itinId the ID of the auto trip
     * * @param {@link ManeuverDataRequest} The maneuver data to update
     * * @param {@link AutoTripEditManeuverQueryListener} to manage the call status
     */
    @JvmStatic
    fun editAutoTripManeuver(
        itinId: String,
        maneuverDataRequest: ManeuverDataRequest,
        listener: AutoTripEditManeuverQueryListener
    ) {
        // Auto-trip edits are keyed by itinId and reuse ManeuverDataRequest, the type used for
        // manual trips.
        val requestListener = AutoTripEditManeuverRequestListener(itinId, maneuverDataRequest, AutoTripEditManeuverHolder(itinId, listener))
        val requestKey = RequestListenerKeys.autoTripManeuverKey(itinId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.autoTripManeuverUrl(itinId),
            requestKey,
            null,
            null,
            maneuverDataRequest,
            true
        )

    }

    /**
     * It permits to modify the evaluation of an auto trip
     * * @param itinId the ID of the auto trip
     * * @param {@link EvaluationDataRequest} The object to update
     * * @param {@link AutoTripEditEvaluationQueryListener} to manage the call status
     */
    @JvmStatic
    fun editAutoTripEvaluation(
        itinId: String,
        evaluationDataRequest: EvaluationDataRequest,
        listener: AutoTripEditEvaluationQueryListener
    ) {
        // Auto-trip evaluation follows the same PUT pattern. The request listener also receives
        // the EvaluationDataRequest sent.
        val requestListener = EvaluationDataRequestListener(itinId, evaluationDataRequest, AutoTripEditEvaluationHolder(itinId, listener))
        val requestKey = RequestListenerKeys.autoTripEvaluationKey(itinId)
        NetworkingTaskManager.registerRequestListener(
            requestKey,
            requestListener
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            RequestListenerKeys.autoTripEvaluationUrl(itinId),
            requestKey,
            null,
            null,
            evaluationDataRequest,
            true
        )
    }

    /**
     * This method allow to retrieve statistics about all of the users in the community.
     *
     * @param synchronizationType : DEFAULT behaviour: synchronize the data with the server.
     * CACHE behaviour : only use the locally cached data.
     * @param callback A callback with {@link CommunityStatisticsStatus} and a nullable {@link DKCommunityStatistics}
     *
     * E.g.
     * DriveKitDriverData.getCommunityStatistics { status, communityStatistics ->
     *     ...
     * }
     */
    @JvmStatic
    @JvmOverloads
    fun getCommunityStatistics(
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
        callback: (status: CommunityStatisticsStatus,communityStatistics: DKCommunityStatistics?) -> Unit
    ) {
        // The connection is checked before the sync type is looked at, so even a CACHE request
        // from a disconnected user gets USER_NOT_CONNECTED and null.
        if (DriveKit.isUserConnected()) {
            when (synchronizationType) {
                SynchronizationType.DEFAULT -> {
                    // A new listener is registered on every DEFAULT call, and there is no check
                    // for a pending request. Each call therefore queues its own GET under the same
                    // fixed key.
                    NetworkingTaskManager.registerRequestListener(
                        "drivekit-community-statistics-sync-id",
                        CommunityStatisticsSyncListener(
                            CommunityStatisticsSyncCallback(callback)
                        )
                    )
                    // The statistics sync key is registered here rather than in initialize. This
                    // is the one sync whose listener is created per call.
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        RequestListenerKeys.communityStatisticsUrl,
                        "drivekit-community-statistics-sync-id",
                        null,
                        null,
                        null,
                        true
                    )
                }
                else -> {
                    // In the cache branch the status is always CACHE_DATA_ONLY, even when the
                    // default object is returned because nothing was stored.
                    val status = CommunityStatisticsStatus.CACHE_DATA_ONLY
                    // The elvis falls back to buildDefault, so the CACHE callback never gets null
                    // statistics. A null value reaches the callback only on the not-connected
                    // branch.
                    val communityStatistics = DriveKitSharedPreferencesUtils.getSerializable(
                        "drivekit-community-statistics-pref",
                        DKCommunityStatistics::class.java
                    ) ?: DKCommunityStatistics.buildDefault()
                    callback(status,communityStatistics)
                }
            }
        } else {
            // No request and no cache read happen here. The callback runs synchronously with a
            // null value.
            callback(CommunityStatisticsStatus.USER_NOT_CONNECTED, null)
        }
    }

    /**
     * Brings cached data up to internal version 4. For example, stored version 2 resets the trip
     * timestamp and clears the timeline caches, version 3 only clears the timelines, and version 4
     * does nothing.
     */
    private fun manageMigration() {
        // With no stored version, such as on first run, nothing is migrated, and only the version
        // write at the end runs.
        if (DriveKitSharedPreferencesUtils.contains("drivekit-driver-data-internal-version-pref")) {
            val moduleVersion =
                DriveKitSharedPreferencesUtils.getInt("drivekit-driver-data-internal-version-pref", 0)
            // Versions above 4 also enter this block and log a migration. Both less-than checks
            // then fail, so nothing is changed before 4 is written.
            if (moduleVersion != 4) {
                DriveKitLog.i("DriveKit Driver Data", "Migrate module from version $moduleVersion to 4")
                // Setting the timestamp to 0 makes the next trip sync send lastupdate 0 instead of
                // the old date.
                if (moduleVersion < 3) {
                    DriveKitSharedPreferencesUtils.setLong(
                        "drivekit-trips-last-update-date",
                        0L
                    )
                }
                // Removes the three cached raw timelines, so getTimelinesPref returns an empty
                // list for them until a new timeline sync saves fresh data.
                if (moduleVersion < 4) {
                    DriveKitSharedPreferencesUtils.remove("drivekit-week-timeline-pref")
                    DriveKitSharedPreferencesUtils.remove("drivekit-month-timeline-pref")
                    DriveKitSharedPreferencesUtils.remove("drivekit-year-timeline-pref")
                }
            }
        }
        // Always runs, so after any initialize the stored version is 4 and later calls skip the
        // migration branches.
        DriveKitSharedPreferencesUtils.setInt(
            "drivekit-driver-data-internal-version-pref",
            4
        )
    }
}

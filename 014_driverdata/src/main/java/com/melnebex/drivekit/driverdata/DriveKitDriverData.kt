/*
 * Exposes the driver-data module's public entry points: each call either answers from local
 * storage (database queries or serialized shared preferences) or registers a response listener
 * under a request id and queues an authenticated request through NetworkingTaskManager, and that
 * listener later reports to the caller. Five sync listeners, created once as fields of this
 * object, hold the pending callback for trips, manual trips, timelines, synthesis and driver
 * profile. For the last four, a non-null callback means a sync is in flight, so a later call
 * replaces the callback instead of sending a second request. initialize must run first: it
 * migrates stored preferences, binds the fixed sync ids to those listeners and registers the
 * module with the core, so the core's reset can clear this module's data. Last-update timestamps
 * kept in shared preferences are sent as the lastupdate parameter on trip and manual-trip syncs.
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
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsRequestListener
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsStatus
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsSyncNotifier
import com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfile
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfileStatus
import com.melnebex.drivekit.driverdata.driverprofile.DriverProfileSyncListener
import com.melnebex.drivekit.driverdata.synthesis.SynthesisQueryListener
import com.melnebex.drivekit.driverdata.synthesis.SynthesisStatus
import com.melnebex.drivekit.driverdata.synthesis.SynthesisSyncListener
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline
import com.melnebex.drivekit.driverdata.timeline.TimelineQueryListener
import com.melnebex.drivekit.driverdata.timeline.TimelineRequestListener
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus
import com.melnebex.drivekit.driverdata.trip.ConditionDataRequest
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.driverdata.trip.InformationDataRequest
import com.melnebex.drivekit.driverdata.trip.ManeuverDataRequest
import com.melnebex.drivekit.driverdata.trip.ManualTripDataRequest
import com.melnebex.drivekit.driverdata.trip.RouteQueryListener
import com.melnebex.drivekit.driverdata.trip.RouteResponseListener
import com.melnebex.drivekit.driverdata.trip.RouteStatus
import com.melnebex.drivekit.driverdata.trip.TransportationModeQueryListener
import com.melnebex.drivekit.driverdata.trip.TransportationModeUpdateStatus
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackListener
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackQueryListener
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackRequest
import com.melnebex.drivekit.driverdata.trip.TripCitiesQueryListener
import com.melnebex.drivekit.driverdata.trip.TripCitiesRequest
import com.melnebex.drivekit.driverdata.trip.TripCitiesUpdateListener
import com.melnebex.drivekit.driverdata.trip.TripDeleteListener
import com.melnebex.drivekit.driverdata.trip.TripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.TripQueryListener
import com.melnebex.drivekit.driverdata.trip.TripSyncListener
import com.melnebex.drivekit.driverdata.trip.TripsQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEvaluationListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripManeuverListener
import com.melnebex.drivekit.driverdata.trip.driverpassengermode.DriverPassengerMode
import com.melnebex.drivekit.driverdata.trip.driverpassengermode.PassengerModeRequestListener
import com.melnebex.drivekit.driverdata.trip.driverpassengermode.PassengerModeUpdater
import com.melnebex.drivekit.driverdata.trip.driverpassengermode.UpdateCompletionHandler
import com.melnebex.drivekit.driverdata.trip.manualtrip.DeleteManualTripRequestListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.EditTripConditionRequestListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.EditTripEvaluationRequestListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateRequestListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditConditionQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditInformationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripInformationListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripManeuverListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsSyncStatus
import com.melnebex.drivekit.driverdata.trip.transportationMode.TransportationModeRequestListener
import com.melnebex.drivekit.driverdata.trip.transportationMode.DeclarationParams
import com.melnebex.drivekit.driverdata.trip.transportationMode.TransportationModeUpdater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Singleton, so the listeners, the initialization flag and the coroutine scope below are shared by
 * every caller in the process.
 */
object DriveKitDriverData {

    /**
     * Work launched here runs on the main thread, starting at once when the caller is already on
     * it; the SupervisorJob keeps one failing child from cancelling its siblings.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    @JvmField
    internal val tripSyncRequestListener =
        TripSyncListener()
    @JvmField
    internal val manualTripSyncRequestListener =
        ManualTripSyncListener()
    @JvmField
    internal val requestSyncTimelineListener =
        TimelineRequestListener()
    @JvmField
    internal val requestSyncSynthesisListener =
        SynthesisSyncListener()
    @JvmField
    internal val requestSyncDriverProfileListener =
        DriverProfileSyncListener()

    /**
     * Becomes true on the first initialize and is never set back to false in this object, so later
     * calls are only logged as repeats.
     */
    private var isInitialized = false

    @JvmStatic
    fun initialize() {
        // The core check runs before DriveKit.applicationContext is read on the next line.
        DriveKit.checkInitialization()
        // The log-only branch needs both auto-init enabled and a prior initialize. With auto-init
        // on but this module not yet initialized, the else branch still runs. Any repeated call
        // with auto-init off also takes the else branch, re-running migration and registering the
        // same listeners again.
        if (DriveKit.isAutoInitEnabled(DriveKit.applicationContext) && isInitialized) {
            DriveKitLog.i(
                "DriveKit Driver Data",
                "The auto-initialization is enabled. It is not necessary to manually initialize this module."
            )
        } else {
            if (isInitialized) {
                DriveKitLog.i("DriveKit Driver Data", "The module has already been initialized")
            } else {
                isInitialized = true
                DriveKitLog.i("DriveKit Driver Data", "Initialization")
            }
            // Migration runs before the listeners are bound and before any request is queued, so
            // stored preferences are already at internal version 4 when sync responses are
            // handled.
            manageMigration()
            // Each id registered here is the same string that the matching method below passes to
            // addRequest. That shared id is how a sync response reaches the right listener.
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
            // Add DriveKitDriverData module to modules list, so that core's reset clears its data
            DriveKit.modules.driverData = DriverDataModule.instance
        }
    }

    /**
     * Delegates entirely to the core; this module keeps no configuration of its own.
     */
    @JvmStatic
    fun isConfigured(): Boolean = DriveKit.isConfigured()

    /**
     * The three query builders work on the local database only; nothing is fetched until a query
     * is passed to an execute method.
     */
    @JvmStatic
    fun tripsQuery(): WhereReference<DBTrip> = DbTripAccess.tripsQuery()

    @JvmStatic
    fun manualTripsQuery(): WhereReference<ManualTrip> = DbTripAccess.manualTripsQuery()

    @JvmStatic
    fun tripAdvicesQuery(): WhereReference<TripAdvice> = DbTripAccess.tripAdvicesQuery()

    /**
     * With DEFAULT, the callback is handed to the shared trip listener, and a GET is sent only
     * when registerListener returns true. A false return is reported as SYNC_ALREADY_IN_PROGRESS,
     * along with the current local trips. With CACHE, the query runs on the local database at once
     * and no request is made.
     */
    @JvmStatic
    @JvmOverloads
    fun executeTripsQuery(
        query: ExecutableQuery<DBTrip>,
        listener: TripsQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                val callback = TripSyncCallback(query, listener)
                if (tripSyncRequestListener.registerListener(callback)) {
                    val data: MutableMap<String, String> = HashMap()
                    // The stored trip last-update date is sent as its decimal string. Migration
                    // sets it to 0 for internal versions below 3, and clearSessionData removes the
                    // key.
                    data["lastupdate"] =
                        DriveKitSharedPreferencesUtils.getLong(
                            "drivekit-trips-last-update-date")
                            .toString()
                    data["version"] = "1"
                    // The 60000 ms timeout (60 s) is given only to the trip sync requests; the
                    // other requests in this object use the default.
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverDataEndpoints.tripsUrl,
                        "drive-kit-trip-sync-id",
                        null,
                        data,
                        null,
                        needAuth = true,
                        timeoutMs = 60000
                    )
                } else {
                    // The query runs synchronously, and toTrips turns the DBTrip rows into Trip
                    // values for the listener.
                    listener.onResponse(TripsSyncStatus.SYNC_ALREADY_IN_PROGRESS, query.executeTrips().toTrips())
                }
            }
            SynchronizationType.CACHE -> {
                listener.onResponse(TripsSyncStatus.CACHE_DATA_ONLY, query.executeTrips().toTrips())
            }
        }
    }

    /**
     * Follows the same rules as executeTripsQuery but returns one trip, which is null when no row
     * matches because of the ?.toTrip call.
     */
    @JvmStatic
    @JvmOverloads
    fun executeTripQuery(
        query: ExecutableQueryOne<DBTrip>,
        listener: TripQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                // Uses the same shared listener and request id as executeTripsQuery, so while a
                // list sync is registered, this call answers from the cache as well.
                if (tripSyncRequestListener.registerListener(TripSyncOneCallback(query, listener))) {
                    val data: MutableMap<String, String> = HashMap()
                    data["lastupdate"] =
                        DriveKitSharedPreferencesUtils.getLong(
                            "drivekit-trips-last-update-date")
                            .toString()
                    data["version"] = "1"
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverDataEndpoints.tripsUrl,
                        "drive-kit-trip-sync-id",
                        null,
                        data,
                        null,
                        needAuth = true,
                        timeoutMs = 60000
                    )
                } else {
                    // As in executeTripsQuery, the caller gets the local trip at once.
                    listener.onResponse(TripsSyncStatus.SYNC_ALREADY_IN_PROGRESS, query.executeOneTrip()?.toTrip())
                }
            }
            SynchronizationType.CACHE -> {
                listener.onResponse(TripsSyncStatus.CACHE_DATA_ONLY, query.executeOneTrip()?.toTrip())
            }
        }
    }

    /**
     * Only clears this module's session data and logs. The core reset reaches the same data
     * through the DriverDataModule set in initialize.
     */
    @JvmStatic
    @Deprecated("You no longer need to call the reset method of any module except the one in DriveKit")
    fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Driver Data", "Module has been reset")
    }

    @JvmStatic
    private fun clearSessionData() {
        // Removing both last-update keys makes the next trip and manual-trip syncs send whatever
        // getLong returns for an absent key, instead of the previous sync date.
        DriveKitSharedPreferencesUtils.remove(
            listOf(
                "drivekit-trips-last-update-date",
                "drivekit-manual-trips-last-update-date",
                "drivekit-synthesis-pref",
                "drivekit-week-timeline-pref",
                "drivekit-month-timeline-pref",
                "drivekit-year-timeline-pref"
            )
        )
        DriveKitSharedPreferencesUtils.remove("drivekit-driver-profile-pref", true)
        DriveKitSharedPreferencesUtils.remove("drivekit-community-statistics-pref", true)

        // be sure to reset syncs from DriverData
        DbTripAccess.reset()
        // A null callback is what the manual-trip, timeline, synthesis and profile methods read as
        // no sync in progress, so clearing them lets the next call send a fresh request. The trip
        // listener is cleared through registerListener(null) instead of a field.
        tripSyncRequestListener.registerListener(null)
        manualTripSyncRequestListener.callback = null
        requestSyncTimelineListener.callback = null
        requestSyncSynthesisListener.listener = null
        requestSyncDriverProfileListener.resultCallback = null
    }

    /**
     * By default, only the UNKNOWN, CAR, MOTO and TRUCK modes are included; trips in any other
     * mode are left out unless the caller passes that mode. Sync behaviour is the same as in
     * executeTripsQuery.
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
        executeTripsQuery(
            DbTripAccess.findTripsOrderByDateAsc(transportationModes), listener, type)
    }

    /**
     * Same as getTripsOrderByDateAsc, with the newest trips first.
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
        executeTripsQuery(
            DbTripAccess.findTripsOrderByDateDesc(transportationModes), listener, type)
    }

    /**
     * Always reads from the cache and never syncs. The caller's listener is wrapped in
     * TripSafetyEventsListener together with the itinerary id.
     */
    @JvmStatic
    fun getTrip(itinId: String, listener: TripQueryListener) {
        executeTripQuery(
            DbTripAccess.findTrip(itinId), TripSafetyEventsListener(itinId, listener), SynchronizationType.CACHE)
    }

    /**
     * A blank id is answered with WRONG_ITINID and a null route, without a database lookup. A
     * stored route is returned at once with NO_ERROR. Only when no route is stored is a
     * per-itinerary listener registered and a GET queued.
     */
    @JvmStatic
    fun getRoute(itinId: String, listener: RouteQueryListener) {
        if (itinId.isNotBlank()) {
            val route =
                DbTripAccess.routeQuery().whereEqualTo("itinId", itinId).queryOne()
                    .executeOne()
            if (route == null) {
                // The request id is derived from itinId, so route fetches for different trips keep
                // separate listeners.
                val requestId = DriverDataEndpoints.routeRequestId(itinId)
                NetworkingTaskManager.registerRequestListener(
                    requestId,
                    RouteResponseListener(itinId, RouteCallback(itinId, listener))
                )
                NetworkingTaskManager.addRequest(
                    Method.GET,
                    DriverDataEndpoints.tripRouteUrl(itinId),
                    requestId,
                    null,
                    null,
                    null,
                    needAuth = true
                )
            } else
                listener.onResponse(RouteStatus.NO_ERROR, route)
        } else listener.onResponse(RouteStatus.WRONG_ITINID, null)
    }

    /**
     * Needs both trip and route, and a true result from hasReverseGeocodeNeeded. Otherwise the
     * optional listener gets onFinished(false) and no lookup happens. Only two points are
     * geocoded: the first and last route samples.
     */
    @JvmStatic
    @JvmOverloads
    fun checkReverseGeocode(
        context: Context,
        trip: Trip?,
        route: Route?,
        listener: CheckReverseGeocodeListener? = null
    ) {
        if (trip != null && route != null && ReverseGeocoder.hasReverseGeocodeNeeded(trip)) {
            // first() and last() need non-empty coordinate lists. For example, latitudes [48.1,
            // 48.2, 48.3] give a start latitude of 48.1 and an end latitude of 48.3. A one-point
            // route gives the same start and end.
            val start = DKLocation(route.latitude.first().toDouble(), route.longitude.first().toDouble())
            val end = DKLocation(route.latitude.last().toDouble(), route.longitude.last().toDouble())
            ReverseGeocoder.getAddresses(context, listOf(start, end),
                TripAddressUpdateListener(trip, listener)
            )
        } else {
            listener?.onFinished(false)
        }
    }

    /**
     * Sends the city and street address of both the departure and arrival points in one PUT. The
     * per-itinerary callback receives the result.
     */
    @JvmStatic
    fun sendCities(
        itinId: String,
        departureAddress: DKAddress,
        arrivalAddress: DKAddress,
        listener: TripCitiesQueryListener
    ) {
        val requestId = DriverDataEndpoints.sendTripCitiesRequestId(itinId)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            TripCitiesUpdateListener(
                TripCitiesCallback(itinId, listener)
            )
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            DriverDataEndpoints.tripCitiesUrl(itinId),
            requestId,
            null,
            null,
            data = TripCitiesRequest(
                departureAddress.city, departureAddress.address,
                arrivalAddress.city, arrivalAddress.address
            ),
            needAuth = true
        )
    }

    /**
     * The DELETE goes to the trip's own URL, and the per-itinerary request id keeps concurrent
     * deletions apart.
     */
    @JvmStatic
    fun deleteTrip(itinId: String, listener: TripDeleteQueryListener) {
        val requestId = DriverDataEndpoints.deleteTripRequestId(itinId)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            TripDeleteListener(TripDeleteCallback(itinId, listener))
        )
        NetworkingTaskManager.addRequest(
            Method.DELETE,
            DriverDataEndpoints.tripUrl(itinId),
            requestId,
            null,
            null,
            null,
            needAuth = true
        )
    }

    /**
     * feedback defaults to 0 and comment to null. The URL is keyed by adviceId alone, while the
     * request id combines itinId and adviceId, and itinId is sent in the body.
     * TripAdviceFeedbackSaver receives every submitted value.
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
        val requestId = DriverDataEndpoints.setTripFeedbackRequestId(itinId, adviceId)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            TripAdviceFeedbackListener(
                TripAdviceFeedbackSaver(
                    itinId, adviceId, evaluation, feedback, comment, listener)
            )
        )
        NetworkingTaskManager.addRequest(
            Method.PUT,
            DriverDataEndpoints.tripAdviceFeedbackUrl(adviceId),
            requestId,
            null,
            null,
            data = TripAdviceFeedbackRequest(itinId, evaluation, feedback, comment),
            needAuth = true
        )
    }

    /**
     * Writes under the same key that getSynthesisPref reads and clearSessionData removes.
     */
    internal fun saveSynthesis(synthesis: Synthesis) {
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-synthesis-pref", synthesis)
    }

    fun getSynthesisPref(): Synthesis? {
        val synthesis =
            DriveKitSharedPreferencesUtils.getSerializable(
                "drivekit-synthesis-pref", Synthesis::class.java)
        // The safe cast yields null when nothing is stored or the stored object is not a
        // Synthesis, so callers get null instead of an exception.
        return synthesis as? Synthesis
    }

    /**
     * A non-null listener means a synthesis sync is already running. The new callback always
     * replaces it, but a request is sent only when none was pending. For example, two quick calls
     * send one GET, and only the second caller's SynthesisCallback is attached when the response
     * arrives.
     */
    @JvmStatic
    @JvmOverloads
    fun getSynthesis(
        listener: SynthesisQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                val callback = SynthesisCallback(listener)
                val isAlreadyInProgress =  requestSyncSynthesisListener.listener != null
                requestSyncSynthesisListener.listener = callback

                if (!isAlreadyInProgress) {
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverDataEndpoints.synthesisUrl,
                        "drivekit-driver-synthesis-id",
                        null,
                        null,
                        null,
                        needAuth = true
                    )
                }
            }
            SynchronizationType.CACHE -> {
                listener.onResponse(SynthesisStatus.CACHE_DATA_ONLY, getSynthesisPref())
            }
        }
    }

    /**
     * The key comes from the caller. getTimelinesPref reads back only the week, month and year
     * keys.
     */
    internal fun saveRawTimeline(key: String, timeline: DKRawTimeline) {
        DriveKitSharedPreferencesUtils.setSerializable(key, timeline)
    }

    /**
     * Results follow the order of periods and skip periods with nothing stored. For example,
     * [WEEK, YEAR] with only the year timeline saved returns a one-element list. A period listed
     * twice appears twice.
     */
    @JvmStatic
    fun getTimelinesPref(periods: List<DKPeriod>): List<DKRawTimeline> {
        val timelines = ArrayList<DKRawTimeline>()
        periods.forEach { period ->
            val key = when (period) {
                DKPeriod.WEEK -> "drivekit-week-timeline-pref"
                DKPeriod.MONTH -> "drivekit-month-timeline-pref"
                DKPeriod.YEAR -> "drivekit-year-timeline-pref"
            }
            if (DriveKitSharedPreferencesUtils.contains(key)) {
                (DriveKitSharedPreferencesUtils.getSerializable(key, DKRawTimeline::class.java) as? DKRawTimeline)?.let { timelines.add(it) }
            }
        }
        return timelines
    }

    /**
     * Uses the same in-flight rule as getSynthesis. One request covers every period, and the
     * handler keeps the periods and listener from the latest call only.
     */
    @JvmOverloads
    fun getRawTimelines(
        periods: List<DKPeriod>,
        listener: TimelineQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ){
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                val isAlreadyInProgress =  requestSyncTimelineListener.callback != null
                requestSyncTimelineListener.callback = TimelineStatusHandler(
                    periods,
                    listener
                )
                if (!isAlreadyInProgress) {
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverDataEndpoints.timelineUrl,
                        "drivekit-timeline-sync-id",
                        null,
                        null,
                        null,
                        needAuth = true
                    )
                }
            }
            SynchronizationType.CACHE -> {
                listener.onResponse(TimelineSyncStatus.CACHE_DATA_ONLY, getTimelinesPref(periods))
            }
        }
    }

    /**
     * Passes the callback and the ignore flag to UnscoredFilteringTimelineListener, so this method
     * follows the same cache and sync rules as getRawTimelines.
     */
    @JvmStatic
    @JvmOverloads
    fun getDriverTimelines(
        periods: List<DKPeriod>,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
        ignoreItemsWithoutTripScored: Boolean = false,
        callback: (status: TimelineSyncStatus, timelines: List<DKDriverTimeline>) -> Unit
    ) {
        getRawTimelines(periods, UnscoredFilteringTimelineListener(callback, ignoreItemsWithoutTripScored), synchronizationType)
    }

    /**
     * Uses the same key that the internal getDriverProfile reads and clearSessionData removes.
     */
    internal fun saveDriverProfile(driverProfile: DKDriverProfile) {
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-driver-profile-pref", driverProfile)
    }

    /**
     * This parameterless overload reads only the stored profile, and it is null when the profile
     * is absent or has another type.
     */
    internal fun getDriverProfile(): DKDriverProfile? {
        return DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-driver-profile-pref", DKDriverProfile::class.java) as? DKDriverProfile
    }

    /**
     * CACHE reports SUCCESS even when no profile is stored, and in that case the profile is null.
     * DEFAULT uses the same replace-and-send-once rule as getSynthesis.
     */
    @JvmStatic
    @JvmOverloads
    fun getDriverProfile(
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
        callback: (DKDriverProfileStatus, DKDriverProfile?) -> Unit
    ) {
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                val isAlreadyInProgress =  requestSyncDriverProfileListener.resultCallback != null
                requestSyncDriverProfileListener.resultCallback = DriverProfileSyncCallback(callback)

                if (!isAlreadyInProgress) {
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverDataEndpoints.profileUrl,
                        "drivekit-driverProfile-sync-id",
                        null,
                        null,
                        null,
                        needAuth = true
                    )
                }
            }
            SynchronizationType.CACHE -> {
                callback(DKDriverProfileStatus.SUCCESS, getDriverProfile())
            }
        }
    }

    /**
     * Checks run in order: a disconnected user gets USER_NOT_CONNECTED first, then a comment over
     * 120 characters gets COMMENT_TOO_LONG. A 120-character comment passes, and a 121-character
     * one fails. The updater is built first but is used only when a request is sent, and its url
     * serves as the request id.
     */
    @JvmStatic
    fun updateDriverPassengerMode(
        itinId: String, mode: DriverPassengerMode,
        comment: String?, callback: (UpdateDriverPassengerModeStatus) -> Unit
    ){

        // Only PASSENGER maps to true; any other mode sends false.
        val isPassenger = mode == DriverPassengerMode.PASSENGER
        val currentCallback = PassengerModeStatusAdapter(callback)
        val updater = PassengerModeUpdater(
            itinId = itinId, passenger = isPassenger,
            comment = comment, callback = currentCallback
        )

        if (!DriveKit.isUserConnected()) {
            currentCallback(UpdateDriverPassengerModeStatus.USER_NOT_CONNECTED)
        }else if (comment != null && comment.length > 120) {
            currentCallback(UpdateDriverPassengerModeStatus.COMMENT_TOO_LONG)
        } else {
            NetworkingTaskManager.registerRequestListener(updater.url, PassengerModeRequestListener(
                UpdateCompletionHandler(updater))
            )
            // canSave = false keeps the request out of the saved queue, so it is not sent again later.
            NetworkingTaskManager.addRequest(
                Method.POST, DriverDataEndpoints.tripPassengerUrl(itinId),
                updater.url, null, null, data = updater.requestData,
                needAuth = true, canSave = false
            )
        }
    }

    @JvmStatic
    fun declareTransportationMode(
        itinId: String, mode: TransportationMode,
        passenger: Boolean = false, comment: String?,
        listener: TransportationModeQueryListener
    ) {
        val updater = DeclarationParams(
            itinId, mode, passenger, comment, TransportationModeListenerWrapper(listener)
        )
        // The length error goes straight to the caller's listener, not through
        // TransportationModeListenerWrapper.
        if (comment != null && comment.length > 120) {
            listener.onResponse(TransportationModeUpdateStatus.COMMENT_TOO_LONG)
        } else {
            NetworkingTaskManager.registerRequestListener(DriverDataEndpoints.transportationModeRequestId(itinId),
                TransportationModeRequestListener(TransportationModeUpdater(updater))
            )
            NetworkingTaskManager.addRequest(
                Method.POST, DriverDataEndpoints.tripTransportationModeUrl(itinId),
                DriverDataEndpoints.transportationModeRequestId(itinId), null, null, data = updater.request,
                needAuth = true, canSave = false
            )
        }
    }

    /**
     * A non-null callback on the manual-trip listener means a sync is running, and the new
     * callback replaces it. The GET carries only lastupdate from the manual-trip key, with no
     * version parameter and the default timeout. CACHE returns the ManualTrip rows as they are,
     * with no conversion.
     */
    @JvmStatic
    @JvmOverloads
    fun executeManualTripsQuery(
        query: ExecutableQuery<ManualTrip>,
        listener: ManualTripSyncQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                val callback = ManualTripSyncCallback(query, listener)
                val isAlreadyInProgress = manualTripSyncRequestListener.callback != null
                manualTripSyncRequestListener.callback = callback
                if (!isAlreadyInProgress) {
                    val lastSync =
                        DriveKitSharedPreferencesUtils.getLong("drivekit-manual-trips-last-update-date")
                    val params: MutableMap<String, String> = HashMap()
                    params["lastupdate"] = lastSync.toString()
                    NetworkingTaskManager.addRequest(
                        Method.GET,
                        DriverDataEndpoints.manualTripsUrl,
                        "drive-kit-manual-trip-sync-id",
                        null,
                        params,
                        null,
                        needAuth = true
                    )
                }
            }
            SynchronizationType.CACHE -> {
                listener.onResponse(
                    ManualTripsSyncStatus.CACHE_DATA_ONLY, query.execute()
                )
            }
        }
    }

    /**
     * Newest first unless orderByDateAsc is true; sync rules are those of executeManualTripsQuery.
     */
    @JvmStatic
    @JvmOverloads
    fun getManualTrips(
        listener: ManualTripSyncQueryListener,
        orderByDateAsc: Boolean = false,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        executeManualTripsQuery(
            DbTripAccess.findManualTripsOrderByDate(orderByDateAsc), listener, type
        )
    }

    /**
     * Reads only the local database and returns null when no manual trip has that tripId.
     */
    @JvmStatic
    fun getManualTrip(tripId: String): ManualTrip? {
        val request = manualTripsQuery()
            .whereEqualTo("tripId", tripId)
            .queryOne()
        return request.executeOne()
    }

    /**
     * The request id is a constant rather than derived from a trip id. The request listener keeps
     * tripDataRequest, the same object sent as the POST body.
     */
    @JvmStatic
    fun createManualTrip(
        tripDataRequest: ManualTripDataRequest,
        listener: ManualTripCreateQueryListener
    ) {
        val requestId = "drive-kit-manual-trip-create-id"
        NetworkingTaskManager.registerRequestListener(requestId, ManualTripCreateRequestListener(
            tripDataRequest, ManualTripCreateResponseHandler(listener))
        )
        NetworkingTaskManager.addRequest(
            Method.POST, DriverDataEndpoints.manualTripUrl,
            requestId, null, null, data = tripDataRequest, needAuth = true
        )
    }

    /**
     * The tripId is given both to the request listener and to the caller-facing delete listener,
     * and the per-trip request id keeps deletions of different trips apart.
     */
    @JvmStatic
    fun deleteManualTrip(tripId: String, listener: ManualTripDeleteQueryListener) {
        val requestId = DriverDataEndpoints.manualTripDeleteRequestId(tripId)
        NetworkingTaskManager.registerRequestListener(
            requestId, DeleteManualTripRequestListener(
                tripId, ManualTripDeleteListener(tripId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.DELETE, DriverDataEndpoints.manualTripUrl(tripId),
            requestId, null, null, null, needAuth = true
        )
    }

    /**
     * The four manual-trip edit methods share one pattern: a request id derived from tripId, a
     * listener holding the tripId and the submitted data, and a PUT whose body is that same data
     * object.
     */
    @JvmStatic
    fun editManualTripInformation(
        tripId: String,
        informationDataRequest: InformationDataRequest,
        listener: ManualTripEditInformationQueryListener
    ) {
        val requestId = DriverDataEndpoints.manualTripEditInformationRequestId(tripId)
        NetworkingTaskManager.registerRequestListener(requestId, ManualTripInformationListener(
            tripId, informationDataRequest, ManualTripEditInformationHandler(tripId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.PUT, DriverDataEndpoints.manualTripInformationUrl(tripId),
            requestId, null, null, data = informationDataRequest, needAuth = true
        )
    }

    /**
     * Same pattern as editManualTripInformation, applied to trip conditions.
     */
    @JvmStatic
    fun editManualTripCondition(
        tripId: String,
        conditionDataRequest: ConditionDataRequest,
        listener: ManualTripEditConditionQueryListener
    ) {
        val requestId = DriverDataEndpoints.manualTripEditConditionRequestId(tripId)
        NetworkingTaskManager.registerRequestListener(requestId, EditTripConditionRequestListener(
            tripId, conditionDataRequest, ManualTripConditionListener(tripId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.PUT, DriverDataEndpoints.manualTripConditionUrl(tripId),
            requestId,
            null,
            null,
            data = conditionDataRequest,
            needAuth = true
        )
    }

    /**
     * Same pattern as editManualTripInformation, applied to maneuver data.
     */
    @JvmStatic
    fun editManualTripManeuver(
        tripId: String,
        maneuverDataRequest: ManeuverDataRequest,
        listener: ManualTripEditManeuverQueryListener
    ) {
        val requestId = DriverDataEndpoints.manualTripEditManeuverRequestId(tripId)
        NetworkingTaskManager.registerRequestListener(requestId, ManualTripManeuverListener(
                tripId, maneuverDataRequest, ManualTripEditManeuverHandler(tripId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.PUT, DriverDataEndpoints.manualTripManeuverUrl(tripId),
            requestId,
            null,
            null,
            data = maneuverDataRequest,
            needAuth = true
        )
    }

    /**
     * Same pattern as editManualTripInformation, applied to the evaluation.
     */
    @JvmStatic
    fun editManualTripEvaluation(
        tripId: String,
        evaluationDataRequest: EvaluationDataRequest,
        listener: ManualTripEditEvaluationQueryListener
    ) {
        val requestId = DriverDataEndpoints.manualTripEditEvaluationRequestId(tripId)
        NetworkingTaskManager.registerRequestListener(requestId, EditTripEvaluationRequestListener(
            tripId, evaluationDataRequest, ManualTripEvaluationListener(tripId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.PUT, DriverDataEndpoints.manualTripEvaluationUrl(tripId), requestId,
            null,
            null,
            data = evaluationDataRequest,
            needAuth = true
        )
    }

    /**
     * Same edit pattern as the manual-trip methods, but for automatically recorded trips, keyed by
     * itinId and sent to the trip maneuver URL.
     */
    @JvmStatic
    fun editAutoTripManeuver(
        itinId: String, maneuverDataRequest: ManeuverDataRequest,
        listener: AutoTripEditManeuverQueryListener
    ) {
        val requestId = DriverDataEndpoints.autoTripEditManeuverRequestId(itinId)
        NetworkingTaskManager.registerRequestListener(requestId,
            AutoTripManeuverListener(itinId, maneuverDataRequest, AutoTripManeuverCallback(itinId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.PUT, DriverDataEndpoints.tripManeuverUrl(itinId),
            requestId,
            null,
            null,
            data = maneuverDataRequest,
            needAuth = true
        )
    }

    /**
     * Evaluation counterpart of editAutoTripManeuver, using its own itinId-based request id.
     */
    @JvmStatic
    fun editAutoTripEvaluation(
        itinId: String, evaluationDataRequest: EvaluationDataRequest,
        listener: AutoTripEditEvaluationQueryListener
    ) {
        val requestId = DriverDataEndpoints.autoTripEditEvaluationRequestId(itinId)
        NetworkingTaskManager.registerRequestListener(requestId, AutoTripEvaluationListener(
            itinId, evaluationDataRequest, AutoTripEvaluationCallback(itinId, listener))
        )

        NetworkingTaskManager.addRequest(
            Method.PUT, DriverDataEndpoints.tripEvaluationUrl(itinId), requestId,
            null, null, data = evaluationDataRequest, needAuth = true
        )
    }

    /**
     * A disconnected user gets USER_NOT_CONNECTED and null, with no cache read. With DEFAULT, a
     * listener is registered and a GET is queued on every call, with no in-flight check. CACHE
     * never returns null, because it falls back to DKCommunityStatistics.buildDefault().
     */
    @JvmStatic
    @JvmOverloads
    fun getCommunityStatistics(synchronizationType: SynchronizationType = SynchronizationType.DEFAULT, callback: (CommunityStatisticsStatus, DKCommunityStatistics?) -> Unit) {

        // Local helper; the safe cast yields null for a missing or mistyped entry, which triggers
        // the default above.
        fun getStoredStatistics(): DKCommunityStatistics? {
            return DriveKitSharedPreferencesUtils.getSerializable("drivekit-community-statistics-pref", DKCommunityStatistics::class.java) as? DKCommunityStatistics
        }

        if (DriveKit.isUserConnected()) {
            when (synchronizationType) {
                SynchronizationType.DEFAULT -> {
                    NetworkingTaskManager.registerRequestListener("drivekit-community-statistics-sync-id", CommunityStatisticsRequestListener(CommunityStatisticsSyncNotifier(callback)))
                    NetworkingTaskManager.addRequest(Method.GET, DriverDataEndpoints.communityStatisticsUrl, "drivekit-community-statistics-sync-id", null, null, null, needAuth = true)
                }
                SynchronizationType.CACHE -> {
                    callback.invoke(
                        CommunityStatisticsStatus.CACHE_DATA_ONLY,
                        getStoredStatistics() ?: DKCommunityStatistics.buildDefault())
                }
            }

        } else {
            callback.invoke(CommunityStatisticsStatus.USER_NOT_CONNECTED, null)
        }
    }

    /**
     * Runs only when a version key exists, so a fresh install skips every step and just has 4
     * written. A stored 2 runs both blocks: the trip last-update date is reset to 0 and the three
     * timelines are removed. A stored 3 only removes the timelines. A value above 4, such as 5, is
     * logged, runs neither block, and is then overwritten with 4.
     */
    private fun manageMigration() {
        if (DriveKitSharedPreferencesUtils.contains("drivekit-driver-data-internal-version-pref")) {
            val internalVersion = DriveKitSharedPreferencesUtils.getInt("drivekit-driver-data-internal-version-pref", 0)
            if (internalVersion != 4) {
                DriveKitLog.i("DriveKit Driver Data", "Migrate module from version $internalVersion to 4")

                if (internalVersion < 3) {
                    DriveKitSharedPreferencesUtils.setLong("drivekit-trips-last-update-date", 0)
                }

                if (internalVersion < 4) {
                    DriveKitSharedPreferencesUtils.remove("drivekit-week-timeline-pref")
                    DriveKitSharedPreferencesUtils.remove("drivekit-month-timeline-pref")
                    DriveKitSharedPreferencesUtils.remove("drivekit-year-timeline-pref")
                }
            }
        }
        // Written every time, so the next initialize finds version 4 and skips the migration
        // steps.
        DriveKitSharedPreferencesUtils.setInt("drivekit-driver-data-internal-version-pref", 4)
    }
}

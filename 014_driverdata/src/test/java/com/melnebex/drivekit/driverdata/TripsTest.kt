/*
 * Drives the driver-data API end to end in Robolectric. Each test logs in through the
 * SdkTestSupport rule and syncs trips from the seeded stub server. It then calls one
 * DriveKitDriverData operation and checks three places: the listener's answers, the local database
 * read through localTrip, and the server's JSON read through serverTrip. Listener objects collect
 * their answers into lists, and sdk.waitUntil is given the condition for the asynchronous ones;
 * answers checked without waiting are expected to arrive during the call itself. requests counts
 * the recorded server calls, which is how the tests tell a cache answer from a fetch.
 */
package com.melnebex.drivekit.driverdata

import android.location.Address
import android.location.Geocoder
import com.google.gson.JsonObject
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.geocoder.CheckReverseGeocodeListener
import com.melnebex.drivekit.databaseutils.Query
import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.driverdata.trip.ManeuverDataRequest
import com.melnebex.drivekit.driverdata.trip.RouteQueryListener
import com.melnebex.drivekit.driverdata.trip.RouteStatus
import com.melnebex.drivekit.driverdata.trip.TransportationModeQueryListener
import com.melnebex.drivekit.driverdata.trip.TransportationModeUpdateStatus
import com.melnebex.drivekit.driverdata.trip.TripAdviceFeedbackQueryListener
import com.melnebex.drivekit.driverdata.trip.TripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.TripQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditStatus
import com.melnebex.drivekit.driverdata.trip.driverpassengermode.DriverPassengerMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Trips, routes and trip edits, from the app's start against the stub server. */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class TripsTest {
    /**
     * The rule is seeded with DriverDataSeed.seed, and the trip ids used below (trip-1, trip-2,
     * bike-1) and the server-side JSON come from that seed.
     */
    @get:Rule
    val sdk = SdkTestSupport(DriverDataSeed.seed)

    /**
     * Keeps every answer in order, so a test can check that a listener was called exactly once and
     * with which status.
     */
    private class TripsAnswers : TripsQueryListener {
        val answers = mutableListOf<Pair<TripsSyncStatus, List<Trip>>>()
        override fun onResponse(status: TripsSyncStatus, trips: List<Trip>) {
            answers += status to trips
        }
    }

    /**
     * Runs one full trips sync and returns its trips; single() throws if the listener was answered
     * more than once, so this also checks there was exactly one answer.
     */
    private fun syncTrips(): List<Trip> {
        val listener = TripsAnswers()
        DriveKitDriverData.getTripsOrderByDateDesc(listener)
        sdk.waitUntil { listener.answers.isNotEmpty() }
        assertEquals(TripsSyncStatus.NO_ERROR, listener.answers.single().first)
        return listener.answers.single().second
    }

    /**
     * Reads one trip from the local database only (SynchronizationType.CACHE) with no server call;
     * found is returned right after the call, so this relies on the cache answer arriving before
     * executeTripQuery returns, and it returns null when no trip has this itinId.
     */
    private fun localTrip(itinId: String): Trip? {
        var found: Trip? = null
        DriveKitDriverData.executeTripQuery(DriveKitDriverData.tripsQuery().whereEqualTo("itinId", itinId).queryOne(),
            object : TripQueryListener {
                override fun onResponse(status: TripsSyncStatus, trip: Trip?) { found = trip }
            }, SynchronizationType.CACHE)
        return found
    }

    /**
     * Holds the server object's lock while reading, the same lock the trips test holds while it
     * edits the server's arrays, so a read does not interleave with those edits.
     */
    private fun serverTrip(itinId: String): JsonObject? = synchronized(sdk.server) { sdk.server.find("trips", "itinId", itinId) }

    /**
     * Counts the recorded server requests whose text contains part; for example, "/route" matches
     * a route fetch for any trip.
     */
    private fun requests(part: String) = sdk.server.requests().count { part in it }

    @Test
    fun tripsSyncSavesUpdatedTripsWithTheirRelationsAndRemovesDeletedOnes() {
        sdk.login()
        val first = TripsAnswers()
        val second = TripsAnswers()
        // Two calls back to back, so the second starts while the first sync is still running.
        DriveKitDriverData.getTripsOrderByDateDesc(first)
        DriveKitDriverData.getTripsOrderByDateDesc(second)
        sdk.waitUntil { first.answers.isNotEmpty() }
        // The second caller gets the local trips at once; the first one gets the synced trips, once each.
        assertEquals(listOf(TripsSyncStatus.SYNC_ALREADY_IN_PROGRESS), second.answers.map { it.first })
        assertEquals(listOf(TripsSyncStatus.NO_ERROR), first.answers.map { it.first })
        val trips = first.answers.single().second
        assertEquals(listOf("trip-2", "trip-1"), trips.map { it.itinId })
        val trip1 = trips[1]
        assertEquals(8.5, trip1.safety!!.safetyScore, 0.0)
        assertEquals(TransportationMode.CAR, trip1.transportationMode)
        assertEquals(listOf("trip-1-advice"), trip1.tripAdvices.map { it.id })
        assertEquals(1, trip1.safetyContexts.size)
        assertTrue(trip1.calls!!.single().isForbidden)
        assertEquals(50, trip1.speedLimitContexts!!.single().speedLimit)
        // Only one trips request went out for the two calls, so the second call did not start its
        // own sync.
        assertEquals(1, requests("GET /v2/drivekit/driver/trips?"))

        val bikes = TripsAnswers()
        // A cache-only read filtered to bikes answers during the call, with no wait and no
        // request, and its list holds only bike-1 out of the three synced trips.
        DriveKitDriverData.getTripsOrderByDateAsc(bikes, SynchronizationType.CACHE, listOf(TransportationMode.BIKE))
        assertEquals(listOf("bike-1"), bikes.answers.single().second.map { it.itinId })
        assertEquals(TripsSyncStatus.CACHE_DATA_ONLY, bikes.answers.single().first)
        // Trip advices are saved as their own rows and can be queried by itinId apart from the
        // trip.
        assertEquals(1, DriveKitDriverData.tripAdvicesQuery().whereEqualTo("itinId", "trip-1").query().execute().size)

        // The backend deletes trip-2 and scores trip-1 again: the next sync asks for changes since the last one.
        synchronized(sdk.server) {
            // trip-2 leaves the trips array and is listed under deletedTrips instead; both this
            // deletedAt and trip-1's new updatedAt are a minute ahead of the current clock, so
            // they are later than the first sync.
            sdk.server.array("trips").remove(serverTrip("trip-2"))
            sdk.server.array("deletedTrips").add(JsonObject().apply {
                addProperty("itinId", "trip-2"); addProperty("deletedAt", System.currentTimeMillis() + 60_000)
            })
            serverTrip("trip-1")!!.apply {
                getAsJsonObject("safety").addProperty("safetyScore", 6.0)
                addProperty("updatedAt", System.currentTimeMillis() + 60_000)
            }
        }
        val again = TripsAnswers()
        // A query with no filter goes through the sync again; the result is ordered by endDate
        // ascending and no longer holds trip-2.
        DriveKitDriverData.executeTripsQuery(DriveKitDriverData.tripsQuery().noFilter().orderBy("endDate", Query.Direction.ASCENDING).query(), again)
        sdk.waitUntil { again.answers.isNotEmpty() }
        assertEquals(listOf("trip-1", "bike-1"), again.answers.single().second.map { it.itinId })
        assertEquals(6.0, again.answers.single().second[0].safety!!.safetyScore, 0.0)
        // trip-1 is saved again with its single call, not with a second copy of it.
        assertEquals(1, again.answers.single().second[0].calls!!.size)
        // Takes the lastupdate value from the latest trips request; a value above zero shows this
        // sync sent the date of the previous one.
        val lastUpdate = Regex("lastupdate=(\\d+)").find(sdk.server.requests().last { "driver/trips?" in it })!!.groupValues[1]
        assertTrue(lastUpdate.toLong() > 0)
    }

    @Test
    fun getTripFetchesTheSafetyEventsOnce() {
        sdk.login()
        syncTrips()
        val answers = mutableListOf<Pair<TripsSyncStatus, Trip?>>()
        val listener = object : TripQueryListener {
            override fun onResponse(status: TripsSyncStatus, trip: Trip?) {
                answers += status to trip
            }
        }
        // The first getTrip for a synced trip fetches its safety events, so the test waits; here
        // they come back with times 12.0 and 60.0.
        DriveKitDriverData.getTrip("trip-1", listener)
        sdk.waitUntil { answers.isNotEmpty() }
        assertEquals(listOf(12.0, 60.0), answers[0].second!!.safetyEvents!!.map { it.time })
        // The second call answers during the call from the saved events: there are two of them,
        // and there is still only one /safetyEvents request in all.
        DriveKitDriverData.getTrip("trip-1", listener)
        assertEquals(2, answers[1].second!!.safetyEvents!!.size)
        assertEquals(1, requests("/safetyEvents"))
        // An unknown id answers at once with CACHE_DATA_ONLY and a null trip.
        DriveKitDriverData.getTrip("unknown", listener)
        assertEquals(TripsSyncStatus.CACHE_DATA_ONLY to null, answers[2])
    }

    @Test
    fun getRouteAnswersFromTheCacheOrFetchesIt() {
        sdk.login()
        val answers = mutableListOf<Pair<RouteStatus, Route?>>()
        val listener = object : RouteQueryListener {
            override fun onResponse(status: RouteStatus, route: Route?) {
                answers += status to route
            }
        }
        // A blank itinId is turned down during the call with WRONG_ITINID, before any request.
        DriveKitDriverData.getRoute(" ", listener)
        assertEquals(RouteStatus.WRONG_ITINID to null, answers.single())
        DriveKitDriverData.getRoute("trip-2", listener)
        sdk.waitUntil { answers.size == 2 }
        assertEquals(RouteStatus.NO_ERROR, answers[1].first)
        assertEquals(listOf(45.75, 45.76, 45.77), answers[1].second!!.latitude)
        // The route saved by the first fetch answers this call without waiting, and the route
        // request count stays at one.
        DriveKitDriverData.getRoute("trip-2", listener)
        assertEquals(listOf(4.83, 4.85, 4.88), answers[2].second!!.longitude)
        assertEquals(1, requests("/route"))
        // The test expects no route from the stub server for trip-1, which ends in
        // FAILED_TO_RETRIEVE_ROUTE and a null route after the round trip.
        DriveKitDriverData.getRoute("trip-1", listener)
        sdk.waitUntil { answers.size == 4 }
        assertEquals(RouteStatus.FAILED_TO_RETRIEVE_ROUTE to null, answers[3])
    }

    /** The device's geocoder, which Robolectric leaves empty, answering one address for every place. */
    @Implements(Geocoder::class)
    class LyonGeocoder {
        /**
         * Replaces the listener form of Geocoder.getFromLocation; it ignores the coordinates and
         * maxResults and answers synchronously with one address in Lyon.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
            listener.onGeocode(listOf(Address(Locale.FRANCE).apply {
                locality = "Lyon"; postalCode = "69002"; countryName = "France"; setAddressLine(0, "10 rue de la République")
            }))
        }

        companion object {
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    @Test
    @Config(shadows = [LyonGeocoder::class])
    fun checkReverseGeocodeFillsTheTripCitiesAndSendsThem() {
        sdk.login()
        syncTrips()
        val routes = mutableListOf<Route?>()
        // The route for trip-2 is fetched first, because checkReverseGeocode takes it as an
        // argument.
        DriveKitDriverData.getRoute("trip-2", object : RouteQueryListener {
            override fun onResponse(status: RouteStatus, route: Route?) { routes += route }
        })
        sdk.waitUntil { routes.isNotEmpty() }
        val route = routes.single()
        var finished: Boolean? = null
        DriveKitDriverData.checkReverseGeocode(RuntimeEnvironment.getApplication(), localTrip("trip-2"), route,
            object : CheckReverseGeocodeListener {
                override fun onFinished(status: Boolean) { finished = status }
            })
        // Waits for both the listener and the upload of trip-2's cities, since the two may finish
        // at different times.
        sdk.waitUntil { finished != null && requests("/trips/trip-2/cities") == 1 }
        assertEquals(true, finished)
        assertEquals("Lyon", localTrip("trip-2")!!.departureCity)
        assertEquals("France", localTrip("trip-2")!!.arrivalCountry)
        // The server copy is polled on its own, because its itineraryData changes only when the
        // stub handles the cities request.
        sdk.waitUntil { serverTrip("trip-2")!!.getAsJsonObject("itineraryData").get("departureCity").asString == "Lyon" }
        // A trip whose cities are known needs no geocoding.
        finished = null
        // Here the listener answers false during the call, so the assertion below needs no wait.
        DriveKitDriverData.checkReverseGeocode(RuntimeEnvironment.getApplication(), localTrip("trip-1"), route,
            object : CheckReverseGeocodeListener {
                override fun onFinished(status: Boolean) { finished = status }
            })
        assertEquals(false, finished)
    }

    @Test
    fun deleteTripRemovesItOnTheServerAndLocally() {
        sdk.login()
        syncTrips()
        val answers = mutableListOf<Boolean>()
        val listener = object : TripDeleteQueryListener {
            override fun onResponse(status: Boolean) {
                answers += status
            }
        }
        // A successful delete answers true and removes the trip from both the database and the
        // stub server's trips array.
        DriveKitDriverData.deleteTrip("trip-1", listener)
        sdk.waitUntil { answers.isNotEmpty() }
        assertEquals(listOf(true), answers)
        assertNull(localTrip("trip-1"))
        assertNull(serverTrip("trip-1"))
        // An id the server does not know answers false after the round trip, so the test waits
        // again.
        DriveKitDriverData.deleteTrip("unknown", listener)
        sdk.waitUntil { answers.size == 2 }
        assertEquals(false, answers[1])
    }

    @Test
    fun tripAdviceFeedbackIsSentAndSaved() {
        sdk.login()
        syncTrips()
        var sent: Boolean? = null
        // The arguments are itinId, advice id, evaluation 1, feedback 2 and a comment; the test
        // then finds 1 and 2 saved as the advice's evaluation and feedback.
        DriveKitDriverData.sendTripAdviceFeedback("trip-1", "trip-1-advice", 1, 2, "useful",
            object : TripAdviceFeedbackQueryListener {
                override fun onResponse(status: Boolean) { sent = status }
            })
        sdk.waitUntil { sent != null }
        assertEquals(true, sent)
        val advice = localTrip("trip-1")!!.tripAdvices.single()
        assertEquals(listOf(1, 2), listOf(advice.evaluation, advice.feedback))
        assertEquals("useful", advice.comment)
        // The server keeps the feedback under tripAdvicesData[0].adviceEvaluation.
        assertEquals(2, serverTrip("trip-1")!!.getAsJsonArray("tripAdvicesData")[0].asJsonObject
            .getAsJsonObject("adviceEvaluation").get("feedback").asInt)
    }

    @Test
    fun passengerAndTransportationModeDeclarations() {
        sdk.login()
        syncTrips()
        val statuses = mutableListOf<UpdateDriverPassengerModeStatus>()
        // A 121-character comment is rejected during the call with COMMENT_TOO_LONG and sends
        // nothing, which is why the passenger request count at the end is one.
        DriveKitDriverData.updateDriverPassengerMode("trip-1", DriverPassengerMode.PASSENGER, "x".repeat(121)) { statuses += it }
        assertEquals(listOf(UpdateDriverPassengerModeStatus.COMMENT_TOO_LONG), statuses)
        DriveKitDriverData.updateDriverPassengerMode("trip-1", DriverPassengerMode.PASSENGER, "my wife drove") { statuses += it }
        sdk.waitUntil { statuses.size == 2 }
        assertEquals(UpdateDriverPassengerModeStatus.SUCCESS, statuses[1])
        assertEquals(true, localTrip("trip-1")!!.declaredTransportationMode!!.passenger)
        assertEquals("my wife drove", localTrip("trip-1")!!.declaredTransportationMode!!.comment)
        // bike-1 is a bike trip, so a driver or passenger declaration ends in
        // INVALID_TRANSPORTATION_MODE, again without a passenger request for trip-1.
        DriveKitDriverData.updateDriverPassengerMode("bike-1", DriverPassengerMode.DRIVER, null) { statuses += it }
        sdk.waitUntil { statuses.size == 3 }
        assertEquals(UpdateDriverPassengerModeStatus.INVALID_TRANSPORTATION_MODE, statuses[2])
        assertEquals(1, requests("trip-1/passenger"))

        var declared: TransportationModeUpdateStatus? = null
        DriveKitDriverData.declareTransportationMode("trip-2", TransportationMode.MOTO, false, "on my motorbike",
            object : TransportationModeQueryListener {
                override fun onResponse(status: TransportationModeUpdateStatus) { declared = status }
            })
        sdk.waitUntil { declared != null }
        assertEquals(TransportationModeUpdateStatus.NO_ERROR, declared)
        assertEquals(TransportationMode.MOTO, localTrip("trip-2")!!.declaredTransportationMode!!.transportationMode)
        // The server stores the declared mode as a number, and MOTO is written as 2.
        assertEquals(2, serverTrip("trip-2")!!.getAsJsonObject("declaredTransportationMode").get("transportationMode").asInt)
    }

    @Test
    fun autoTripManeuverAndEvaluationEdits() {
        sdk.login()
        syncTrips()
        val statuses = mutableListOf<AutoTripEditStatus>()
        // The maneuver edit is awaited before the evaluation edit starts, so the statuses list
        // follows the call order.
        DriveKitDriverData.editAutoTripManeuver("trip-1", ManeuverDataRequest(nbTurns = 4, nbHillStarts = 1),
            object : AutoTripEditManeuverQueryListener {
                override fun onResponse(status: AutoTripEditStatus) { statuses += status }
            })
        sdk.waitUntil { statuses.size == 1 }
        val evaluationListener = object : AutoTripEditEvaluationQueryListener {
            override fun onResponse(status: AutoTripEditStatus) { statuses += status }
        }
        DriveKitDriverData.editAutoTripEvaluation("trip-1", EvaluationDataRequest(4, "smooth"), evaluationListener)
        sdk.waitUntil { statuses.size == 2 }
        // EvaluationDataRequest(1) leaves out the comment; the unknown trip ends in
        // TRIP_NOT_FOUND.
        DriveKitDriverData.editAutoTripEvaluation("unknown", EvaluationDataRequest(1), evaluationListener)
        sdk.waitUntil { statuses.size == 3 }
        assertEquals(listOf(AutoTripEditStatus.SUCCESS, AutoTripEditStatus.SUCCESS, AutoTripEditStatus.TRIP_NOT_FOUND), statuses)
        val trip = localTrip("trip-1")!!
        assertEquals(listOf(4, 1), listOf(trip.maneuverData!!.nbTurns, trip.maneuverData!!.nbHillStarts))
        assertEquals(4 to "smooth", trip.evaluationData!!.evaluation to trip.evaluationData!!.comment)
        // Only the maneuver data is checked on the server; the evaluation is checked locally
        // above.
        assertEquals(4, serverTrip("trip-1")!!.getAsJsonObject("maneuverData").get("nbTurns").asInt)
    }

    @Test
    fun resetFromCoreClearsTheDriverData() {
        sdk.login()
        syncTrips()
        // There are three trips after the sync: trip-1, trip-2 and bike-1.
        assertEquals(3, DriveKitDriverData.tripsQuery().noFilter().query().execute().size)
        // DriveKit.reset() from the core module also empties this module's trips table and sets
        // its saved last-update date back to 0.
        DriveKit.reset()
        assertEquals(0, DriveKitDriverData.tripsQuery().noFilter().query().execute().size)
        assertEquals(0L, DriveKitSharedPreferencesUtils.getLong("drivekit-trips-last-update-date"))
    }
}

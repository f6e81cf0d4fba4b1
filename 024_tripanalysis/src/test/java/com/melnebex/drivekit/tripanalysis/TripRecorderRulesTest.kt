/*
 * Checks the recorder's state rules as TripDriver feeds GPS fixes, one per second, and lets time
 * pass: how a start from motion is confirmed or cancelled, how slow fixes stop and fast fixes
 * resume a trip, when a stopped trip is posted, how high speed cancels it, and what the posted
 * trip carries. Results are read after waitUntil on the EventLog or the server data.
 */
package com.melnebex.drivekit.tripanalysis

import com.google.gson.JsonObject
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class TripRecorderRulesTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key"}""")
    private val log = EventLog()
    private lateinit var driver: TripDriver

    @Before
    fun connect() {
        sdk.login()
        driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
    }

    /** A start the recorder takes from a detected motion: it must be confirmed by speed. */
    private fun startFromMotion() {
        // Hands a GPS start to the current recorder state, then runs the recorder service;
        // STARTING means the start still awaits confirmation.
        TripRecorderController.recorderState.onStart(StartMode.GPS)
        driver.runRecorderService()
        sdk.waitUntil { DriveKitTripAnalysis.getRecorderState() == State.STARTING }
    }

    private fun postedTrip(): JsonObject {
        sdk.waitUntil { log.has("finished") }
        // single() fails if no trip or more than one was posted.
        return sdk.server.data.getAsJsonArray("postedTrips").single().asJsonObject
    }

    @Test
    fun aStartIsConfirmedByTheSixthFixAbove15KmH() {
        startFromMotion()
        // Counting fixes strictly above 15 km/h, the five 20s make five, while 15 and 5 neither
        // count nor reset the count.
        driver.drive(20.0, 15.0, 20.0, 5.0, 20.0, 20.0, 20.0)
        assertEquals(State.STARTING, DriveKitTripAnalysis.getRecorderState())
        // 16 is the sixth fix above 15, which confirms the trip.
        driver.drive(16.0)
        assertEquals(State.RUNNING, DriveKitTripAnalysis.getRecorderState())
        sdk.waitUntil { log.has("recordingConfirmed") }
    }

    @Test
    fun anUnconfirmedStartIsCancelledAfterTwoMinutes() {
        startFromMotion()
        driver.drive(10.0, 12.0)
        // Neither 10 nor 12 is above 15, so two minutes later the start is cancelled and reported
        // with reason NO_SPEED.
        driver.pass(120)
        driver.awaitInactive()
        sdk.waitUntil { sdk.server.data.has("cancelledTrips") }
        assertEquals("NO_SPEED", sdk.server.data.getAsJsonArray("cancelledTrips").single().asJsonObject.get("reason").asString)
    }

    @Test
    fun aSlowFixStopsAndSixFastFixesResumeTheRecording() {
        driver.startManualTrip()
        // A single slow fix after 50 is enough to stop.
        driver.drive(50.0, 9.0)
        assertEquals(State.STOPPING, DriveKitTripAnalysis.getRecorderState())
        // Fast fixes must come in a row: the 8 resets the count, and the five that follow are one
        // short.
        driver.drive(20.0, 20.0, 20.0, 20.0, 8.0, 20.0, 20.0, 20.0, 20.0, 20.0)
        assertEquals(State.STOPPING, DriveKitTripAnalysis.getRecorderState())
        driver.drive(20.0)
        assertEquals(State.RUNNING, DriveKitTripAnalysis.getRecorderState())
        // Without fixes the recorder also stops, here after 15 s.
        driver.pass(15)
        assertEquals("15 s without a fix", State.STOPPING, DriveKitTripAnalysis.getRecorderState())
    }

    @Test
    fun theTripIsSentOnceTheStopTimeoutHasPassed() {
        DriveKitTripAnalysis.setStopTimeOut(120)
        driver.startManualTrip()
        driver.drive(30.0, 40.0, 50.0, 5.0)
        // The 5 begins stopping; after 119 of the 120 s the trip is still open, and the 120th
        // second posts it.
        driver.drive(3.0, 2.0)
        driver.pass(119)
        assertEquals(State.STOPPING, DriveKitTripAnalysis.getRecorderState())
        driver.pass(1)
        val route = postedTrip().getAsJsonObject("route")
        // The six fixes split into four in the route and two in its stoppingStateRoute.
        assertEquals(4, route.getAsJsonArray("gpsVelocity").size())
        assertEquals(2, route.getAsJsonObject("stoppingStateRoute").getAsJsonArray("gpsVelocity").size())
    }

    @Test
    fun sixFixesInARowAboveTheMaximumSpeedCancelTheTrip() {
        DriveKitTripAnalysis.autoCancelTripMaxSpeed = 100.0
        driver.startManualTrip()
        // Fixes above 100 km/h must also come in a row: the 90 resets the count, and the five
        // after it are one short.
        driver.drive(120.0, 120.0, 120.0, 120.0, 120.0, 90.0, 120.0, 120.0, 120.0, 120.0, 120.0)
        assertEquals(State.RUNNING, DriveKitTripAnalysis.getRecorderState())
        driver.drive(120.0)
        driver.awaitInactive()
        sdk.waitUntil { log.has("recordingCanceled") }
        assertTrue(log.has("recordingCanceled:HIGH_SPEED"))
        // The cancelled trip is not posted.
        assertFalse(sdk.server.data.has("postedTrips"))
    }

    @Test
    fun thePostedTripCarriesTheRouteTheDriverAndTheDevice() {
        driver.startManualTrip()
        val tripId = DriveKitTripAnalysis.getCurrentTripInfo()!!.localTripId
        var distance = 0.0
        // Keeps the distance of the latest trip point, which is the running total.
        DriveKitTripAnalysis.addTripListener(object : TripListener { override fun tripPoint(tripPoint: TripPoint) { distance = tripPoint.distance } })
        driver.drive(36.0, 54.0, 72.0)
        DriveKitTripAnalysis.stopTrip()
        val post = postedTrip()
        // 12.5 m over the first second, then 17.5 m over the second.
        assertEquals(30.0, distance, 0.001)

        val route = post.getAsJsonObject("route")
        assertEquals(listOf(36.0, 54.0, 72.0), route.getAsJsonArray("gpsVelocity").map { it.asDouble })
        // gpsDate counts seconds from the first fix.
        assertEquals(listOf(0.0, 1.0, 2.0), route.getAsJsonArray("gpsDate").map { it.asDouble })
        assertEquals(3, route.getAsJsonArray("gyroscopeNormVar").size())
        // The account block carries the API key from the rule's config and the test user id.
        assertEquals("test-api-key", post.getAsJsonObject("account").get("account").asString)
        assertEquals(SdkTestSupport.USER_ID, post.getAsJsonObject("account").get("userId").asString)
        val phone = post.getAsJsonObject("smartphoneData")
        assertEquals(tripId, phone.get("localTripId").asString)
        assertEquals(StartMode.MANUAL.getIntValue(), phone.get("startMode").asInt)
        assertEquals(80, phone.get("batteryPercent").asInt)
        assertTrue(post.getAsJsonObject("itineraryData").has("endDate"))
    }
}

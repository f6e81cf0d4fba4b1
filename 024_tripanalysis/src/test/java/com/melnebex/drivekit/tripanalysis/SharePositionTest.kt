/*
 * Checks position sharing against the test server: what it stores per trip, how often positions go
 * out during a trip and after a crash, how a queued position survives an unanswered send, and
 * sharing through a link. Each test logs in, drives through TripDriver and hears trip events
 * through log; shared() reads the server store under the same lock that the queue test holds to
 * delay the server's answer.
 */
package com.melnebex.drivekit.tripanalysis

import com.google.gson.JsonObject
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashStatus
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class SharePositionTest {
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

    /**
     * The positions of the trip the server received, as "tripStatus@duration", in trip order (a
     * position sent again while unanswered counts once).
     */
    private fun shared(tripId: String): List<String> =
        synchronized(sdk.server) {
            // Keeps the trip's entries, orders them by duration and drops repeats; missing data
            // gives an empty list.
            sdk.server.find("drivers", "userId", SdkTestSupport.USER_ID)?.getAsJsonArray("sharedPositions")
                ?.map { it as JsonObject }?.filter { it.get("localTripId").asString == tripId }
                ?.sortedBy { it.get("duration").asInt }
                ?.map { "${it.get("tripStatus").asString}@${it.get("duration").asInt}" }?.distinct().orEmpty()
        }

    private fun finish() {
        DriveKitTripAnalysis.stopTrip()
        sdk.waitUntil { log.has("finished") }
        // Clearing the events makes the next finish() wait for that trip's own "finished", since
        // log lives across trips in one test.
        log.events.clear()
    }

    /** The answer of the crash service that the crash detection hands on for a confirmed crash. */
    private fun confirmedCrash() = CrashFeedbackAlerts.launchCrashFeedback(
        DKCrashInfo("crash-1", Date(), CrashStatus.CONFIRMED, 90, 48.86, 2.35, 40.0, null)
    )

    @Test
    fun positionsAreSharedDuringATripWhenEnabledAndAfterACrash() {
        DriveKitTripAnalysis.enableSharePosition(true)
        driver.startManualTrip()
        val shared = TripRecorderController.tripId
        driver.drive(30.0, 40.0, 50.0)
        finish()
        // One fix per second, so three fixes end the trip at duration 2.
        sdk.waitUntil { shared(shared).size == 2 }
        assertEquals(listOf("START@0", "FINISHED@2"), shared(shared))

        DriveKitTripAnalysis.enableSharePosition(false)
        driver.startManualTrip()
        val crashed = TripRecorderController.tripId
        driver.drive(30.0, 40.0, 50.0)
        // With sharing off nothing goes out before the crash; the confirmed crash turns it on, so
        // the trip's first shared position is tagged START at the crash, duration 3.
        confirmedCrash()
        driver.drive(50.0)
        finish()
        sdk.waitUntil { shared(crashed).size == 2 }
        assertEquals("shared from the crash on", listOf("START@3", "FINISHED@3"), shared(crashed))
    }

    @Test
    fun positionsAreSharedEverySixtySecondsOfTripAndEveryTenAfterACrashAlsoWhileStopping() {
        DriveKitTripAnalysis.enableSharePosition(true)
        driver.startManualTrip()
        val trip = TripRecorderController.tripId
        // The 62 fast fixes give the position at 60 s; after 12 fixes at 5 km/h the crash at
        // duration 74 is shared at once, then again ten seconds later at 84.
        driver.drive(*DoubleArray(62) { 50.0 })
        driver.drive(*DoubleArray(12) { 5.0 })
        confirmedCrash()
        driver.drive(*DoubleArray(11) { 5.0 })
        sdk.waitUntil { shared(trip).size == 4 }
        assertEquals(listOf("START@0", "RUNNING@60", "RUNNING@74", "RUNNING@84"), shared(trip))
    }

    @Test
    fun aPositionQueuedWhileASendIsUnansweredStaysForTheNextSend() {
        DriveKitTripAnalysis.enableSharePosition(true)
        driver.startManualTrip()
        SharePositionManager.addSharePositionMode(TripEventType.CRASH_DETECTED)
        DriveKitTripAnalysis.setBeaconRequired(true)
        // Holding the server lock keeps the first send unanswered while the second position is
        // added.
        synchronized(sdk.server) {
            // Sent at once, after a crash; the server answers it only once the lock is released.
            SharePositionManager.addSharePosition(State.SENDING, Date(), null, null, 1, 10, 48.86, 2.35)
            SharePositionManager.removeSharePositionMode(TripEventType.CRASH_DETECTED)
            // Queued but not sent: a beacon is required and none was seen.
            SharePositionManager.addSharePosition(State.SENDING, Date(), null, null, 2, 20, 48.86, 2.35)
        }
        // Once the beacon rule is lifted and the first send is answered, only that position leaves
        // the queue; the one added while it was pending stays.
        DriveKitTripAnalysis.setBeaconRequired(false)
        sdk.waitUntil { SharePositionManager.pendingPositions.none { it.duration == 1 } }
        assertEquals(listOf(2), SharePositionManager.pendingPositions.map { it.duration })
    }

    @Test
    fun aTripSharingLinkSharesTheTripUntilItIsRevoked() {
        var answers = 0
        // The callback counts answers, so waitUntil knows when the link exists and later when it
        // is revoked; sharing is never enabled here, so the link alone shares the trip.
        DriveKitTripAnalysis.tripSharing.createLink(3600) { _, _ -> answers++ }
        sdk.waitUntil { answers == 1 }
        driver.startManualTrip()
        val trip = TripRecorderController.tripId
        driver.drive(50.0)
        sdk.waitUntil { shared(trip).isNotEmpty() }
        DriveKitTripAnalysis.tripSharing.revokeLink { answers++ }
        sdk.waitUntil { answers == 2 }
        driver.drive(50.0, 40.0)
        finish()
        // After revoking, neither the later fixes nor the finish are shared.
        assertEquals(listOf("START@0"), shared(trip))
    }
}

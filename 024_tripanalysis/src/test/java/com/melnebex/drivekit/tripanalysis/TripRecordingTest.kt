/*
 * Robolectric tests of manual trip recording, from start to posting, cancellation or repost. Each
 * test signs in and uses a TripDriver to start the recorder and hand it GPS fixes. The trip then
 * ends by a stop, a cancel, a failed post or a simulated reboot. The test then checks what the
 * EventLog listener heard, the local trip database, preferences, WorkManager and the test server's
 * data. Recording, posting and listener calls end asynchronously, so the tests poll with
 * sdk.waitUntil and call awaitInactive before asserting on a finished recording.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.tripanalysis.model.currenttripinfo.DKTripInfo
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.utils.TripResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class TripRecordingTest {
    /**
     * The JSON seeds the test server. Its tripScores block holds the scores the first test expects
     * back on the saved trip, such as safetyScore 8.5, which makes hasSafetyAndEcoDrivingScore
     * true.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "test-api-key", "tripScores": {"safety": {"safetyScore": 8.5, "nbAdh": 0, "nbAccel": 1,
        "nbDecel": 0, "nbAdhCrit": 0, "nbAccelCrit": 0, "nbDecelCrit": 0}, "ecoDriving": {"score": 7.2,
        "scoreAccel": 1.0, "scoreMain": 0.5, "scoreDecel": 0.2, "stdDevAccel": 0.1, "stdDevMain": 0.1,
        "stdDevDecel": 0.1, "energyClass": 2}}}"""
    )
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty log.
     */
    private val log = EventLog()

    /**
     * Seven fixes, one a second, rising from 30 to 50 km/h and back, give enough GPS data for a
     * valid trip. Callers wait for the outcome themselves after stopTrip.
     */
    private fun recordAndStop(driver: TripDriver) {
        driver.startManualTrip()
        driver.drive(30.0, 40.0, 50.0, 50.0, 50.0, 40.0, 30.0)
        DriveKitTripAnalysis.stopTrip()
    }

    @Test
    fun aManualTripIsRecordedPostedSavedAndAnsweredToTheListeners() {
        sdk.login()
        val driver = TripDriver(sdk)
        val removed = EventLog()
        val cleared = EventLog()
        // One listener is removed by itself and another by removeAllTripListeners before log is
        // added. Neither may hear any event, which is checked after the trip.
        DriveKitTripAnalysis.addTripListener(removed)
        DriveKitTripAnalysis.removeTripListener(removed)
        DriveKitTripAnalysis.addTripListener(cleared)
        DriveKitTripAnalysis.removeAllTripListeners()
        DriveKitTripAnalysis.addTripListener(log)
        // This metadata must come back under metaData in the posted trip.
        DriveKitTripAnalysis.setTripMetaData(hashMapOf("team" to "blue"))
        recordAndStop(driver)
        // The test waits for the finished event first, since the recorder may still be sending
        // when the listener hears it.
        sdk.waitUntil { log.has("finished") }
        driver.awaitInactive()
        assertTrue(removed.events.isEmpty() && cleared.events.isEmpty())

        val trip = log.result as TripResult.TripValid
        assertTrue(trip.hasSafetyAndEcoDrivingScore)
        // The valid trip must be stored locally under the same itinId the listener received.
        val saved = DbTripAccess.findTrip(trip.itinId).executeOne()!!
        assertEquals(8.5, saved.safety!!.safetyScore, 0.0)
        // Calling single() also asserts that exactly one trip was posted.
        val posted = sdk.server.data.getAsJsonArray("postedTrips").single().asJsonObject
        assertEquals("blue", posted.getAsJsonObject("metaData").get("team").asString)
        assertEquals(trip.itinId, sdk.server.find("trips", "itinId", trip.itinId).get("itinId").asString)
        // Only presence is checked, not order. Because has matches "name:" prefixes, "tripPoint"
        // matches entries such as "tripPoint:30.0".
        listOf("recordingStarted:MANUAL", "recordingConfirmed", "started:MANUAL", "tripPoint", "recordingFinished", "state:SENDING", "finished")
            .forEach { assertTrue("$it in ${log.events}", log.has(it)) }
    }

    @Test
    fun aCancelledTripIsReportedToTheServerAndTheListeners() {
        sdk.login()
        val driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        driver.startManualTrip()
        // The id is read while the recorder runs; the cancel report must carry the same
        // localTripId.
        val tripId = DriveKitTripAnalysis.getCurrentTripInfo()!!.localTripId
        driver.drive(30.0, 40.0)
        DriveKitTripAnalysis.cancelTrip()
        driver.awaitInactive()
        // The server report and the listener call arrive separately, so the test waits for both.
        sdk.waitUntil { sdk.server.data.has("cancelledTrips") && log.has("recordingCanceled") }
        val cancel = sdk.server.data.getAsJsonArray("cancelledTrips").single().asJsonObject
        assertEquals(tripId, cancel.get("localTripId").asString)
        assertEquals("USER", cancel.get("reason").asString)
        assertTrue(log.has("recordingCanceled:USER") && log.has("cancelled:USER"))
        // A cancelled trip must never be posted.
        assertFalse(sdk.server.data.has("postedTrips"))
    }

    @Test
    fun aTripWithoutGpsDataIsCancelled() {
        sdk.login()
        val driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        driver.startManualTrip()
        // Stopping with no fix at all must cancel with NO_LOCATION_DATA and leave the
        // "drivekit-cancel" preference true.
        DriveKitTripAnalysis.stopTrip()
        driver.awaitInactive()
        sdk.waitUntil { log.has("recordingCanceled") }
        assertTrue(log.has("recordingCanceled:NO_LOCATION_DATA"))
        assertTrue(DriveKitSharedPreferencesUtils.getBoolean("drivekit-cancel", false))
    }

    @Test
    fun aFailedPostIsSavedAndSentAgainByThePostTripWorker() {
        sdk.login()
        val driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        // With this flag the test expects the post to fail, so the trip is saved for repost and
        // finished is not heard.
        synchronized(sdk.server) { sdk.server.data.addProperty("tripPostUnavailable", true) }
        recordAndStop(driver)
        driver.awaitInactive()
        sdk.waitUntil { log.has("savedForRepost") }
        assertFalse(log.has("finished"))

        val context = RuntimeEnvironment.getApplication()
        // The failed post must leave exactly one unique "postWorker" job, still waiting.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("postWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        synchronized(sdk.server) { sdk.server.data.remove("tripPostUnavailable") }
        // The WorkManager test driver meets the job's constraints and delay so it runs now on the
        // synchronous executor. The flag was removed first, so this post succeeds.
        WorkManagerTestInitHelper.getTestDriver(context)!!.run {
            setAllConstraintsMet(work.id)
            setInitialDelayMet(work.id)
        }
        sdk.waitUntil { log.has("finished") }
        assertTrue(log.result is TripResult.TripValid)
        // After a successful repost, no saved trip file starting with "trip_" may remain.
        assertTrue(context.fileList().none { it.startsWith("trip_") })
    }

    @Test
    fun aTripInterruptedByAShutdownIsPostedAfterTheReboot() {
        sdk.login()
        val driver = TripDriver(sdk)
        driver.startManualTrip()
        driver.drive(30.0, 40.0, 50.0)
        // Letting two seconds pass lets a recorder timeout store the running trip under
        // "drivekit-temporary-trip".
        driver.pass(2)
        sdk.waitUntil { DriveKitSharedPreferencesUtils.contains("drivekit-temporary-trip") }
        val temporaryTrip = DriveKitSharedPreferencesUtils.getString("drivekit-temporary-trip")!!
        // The process dies while recording: only what it saved stays.
        DriveKitTripAnalysis.cancelTrip()
        driver.awaitInactive()
        // The cancel may change this key, so the saved value is written back as the dead process
        // would have left it.
        DriveKitSharedPreferencesUtils.setString("drivekit-temporary-trip", temporaryTrip)

        // The boot broadcast is limited to the app's own package.
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent("android.intent.action.BOOT_COMPLETED").setPackage(RuntimeEnvironment.getApplication().packageName)
        )
        sdk.waitUntil { sdk.server.data.has("trips") }
        // The stored trip is removed once the boot has posted it.
        assertFalse(DriveKitSharedPreferencesUtils.contains("drivekit-temporary-trip"))
        // Three fixes were driven, so the posted route must hold three velocities.
        assertEquals(3, sdk.server.data.getAsJsonArray("postedTrips").single().asJsonObject
            .getAsJsonObject("route").getAsJsonArray("gpsVelocity").size())
    }

    @Test
    fun theCurrentTripAndTheLastTripLocationsAreQueried() {
        sdk.login()
        val driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        // Before any trip, the recorder is INACTIVE and has no current trip info.
        assertEquals(State.INACTIVE, DriveKitTripAnalysis.getRecorderState())
        assertNull(DriveKitTripAnalysis.getCurrentTripInfo())
        driver.startManualTrip()
        driver.drive(30.0, 40.0, 50.0, 50.0, 50.0, 40.0, 30.0)

        assertEquals(State.RUNNING, DriveKitTripAnalysis.getRecorderState())
        val info: DKTripInfo = DriveKitTripAnalysis.getCurrentTripInfo()!!
        assertEquals(StartMode.MANUAL, info.startMode)
        // The local trip id ends with "_" and the trip date in milliseconds.
        assertTrue(info.localTripId.endsWith("_" + info.date.time))
        val point = DriveKitTripAnalysis.getLastTripPointOfCurrentTrip()!!
        // The last fix was sent at 30 / 3.6 ≈ 8.33 m/s, and the trip point reports 30, so its
        // speed is in km/h.
        assertEquals(30.0, point.speed, 0.01)

        DriveKitTripAnalysis.stopTrip()
        sdk.waitUntil { log.has("finished") }
        val last = DriveKitTripAnalysis.getLastTripLocation()!!
        assertEquals(point.latitude, last.latitude, 1e-6)
        // This is the 5 m accuracy TripDriver sets on every fix.
        assertEquals(5.0, last.accuracyMeter, 0.0)
        assertNotNull(DriveKitTripAnalysis.getLastVehicleTripLocation())
        assertTrue(DriveKit.isUserConnected())
    }
}

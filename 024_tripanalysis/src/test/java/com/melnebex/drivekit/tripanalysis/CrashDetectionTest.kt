/*
 * Exercises crash detection against a test server whose crash answer is seeded. Availability
 * depends on the sensors PhoneSensors installs and on the team's authorised access. Once
 * activated, detection runs only during a trip, as the presence of
 * CrashDetectionManager.crashContext shows. A shock above the threshold, or the trip simulator's
 * crash broadcast, is posted to the server. The server's analysis then reaches the listener as
 * crash info, which is matched against the posted body.
 */
package com.melnebex.drivekit.tripanalysis

import android.hardware.Sensor
import com.google.gson.JsonObject
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashStatus
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class CrashDetectionTest {
    /**
     * The seeded analysis: status CONFIRMED, probability 87 and a user location URL. The crash
     * info assertions expect these values.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "test-api-key", "crashAnalysis": {"status": "CONFIRMED", "probability": 87,
        "userLocationUrl": "https://locate.example/c1"}}"""
    )
    /**
     * Collects the crash infos the SDK reports to its trip listeners.
     */
    private val log = CrashLog()

    /**
     * Waits with a 30_000 limit for the listener, then requires exactly one crash in the server
     * data.
     */
    private fun postedCrash(): JsonObject {
        sdk.waitUntil(30_000) { log.crashes.isNotEmpty() }
        return sdk.server.data.getAsJsonArray("crashes").single().asJsonObject
    }

    @Test
    fun crashDetectionIsAvailableWithItsSensorsAndRunsDuringTripsOnceActivated() {
        sdk.login()
        // Before PhoneSensors() installs the sensors, crash detection reports itself unavailable.
        assertFalse("no accelerometer", DriveKitTripAnalysis.isCrashDetectionAvailable)
        PhoneSensors()
        assertTrue(DriveKitTripAnalysis.isCrashDetectionAvailable)
        val driver = TripDriver(sdk)

        DriveKitTripAnalysis.activateCrashDetection(false)
        assertFalse(DriveKitTripAnalysis.isCrashDetectionEnabled())
        driver.startManualTrip()
        // With detection deactivated, a trip starts no crash context.
        assertNull("nothing recorded for crashes", CrashDetectionManager.crashContext)
        DriveKitTripAnalysis.stopTrip()
        // Waits for INACTIVE so the next manual start begins a new trip.
        sdk.waitUntil(30_000) { DriveKitTripAnalysis.getRecorderState() == State.INACTIVE }

        DriveKitTripAnalysis.activateCrashDetection(true)
        assertTrue(DriveKitTripAnalysis.isCrashDetectionEnabled())
        driver.startManualTrip()
        assertNotNull(CrashDetectionManager.crashContext)
        // Deactivating in the middle of a trip clears the context at once.
        DriveKitTripAnalysis.activateCrashDetection(false)
        assertNull("stopped during the trip", CrashDetectionManager.crashContext)
    }

    @Test
    fun aShockAboveTheThresholdDuringATripIsPostedAndAnsweredWithTheCrashInfo() {
        sdk.login()
        val sensors = PhoneSensors()
        val driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        DriveKitTripAnalysis.setTripMetaData(hashMapOf("fleet" to "north"))
        driver.startManualTrip()
        sensors.driving()
        driver.drive(50.0, 52.0, 54.0)
        // This first shock is smaller. After the one-second pause, the stronger shock at the
        // impact time is the one the crash date must match, within 400 of it.
        sensors.shock(18f, 200)
        Thread.sleep(1_000)
        val impact = System.currentTimeMillis()
        sensors.shock(25f, 300)
        driver.drive(20.0, 0.0, 0.0)

        val crash = postedCrash()
        val info = log.crashes.single()
        assertEquals(crash.get("crashId").asString, info.crashId)
        assertEquals(CrashStatus.CONFIRMED, info.status)
        assertEquals(87.toShort(), info.probability)
        // The velocity is the last speed driven before the impact, 54.0.
        assertEquals(54.0, info.velocity, 0.01)
        assertEquals("https://locate.example/c1", info.userLocationUrl)
        assertTrue("the impact, not the smaller shock before", info.date.time in impact..impact + 400)
        val parameters = crash.getAsJsonObject("parameters")
        assertEquals(TripRecorderController.tripId, parameters.get("localTripId").asString)
        // Six positions: three from each drive call.
        assertEquals(6, crash.getAsJsonObject("gps").getAsJsonArray("latitude").size())
        val movements = crash.getAsJsonObject("movements")
        val accelerationX = movements.getAsJsonArray("accelerationX").map { it.asInt }
        // The installed sensors report gravity along z, 1000 in milli-g, and a pressure of 1013 at
        // every sample, with as many pressure samples as accelerationX ones.
        assertTrue("gravity along z in milli-g", movements.getAsJsonArray("accelerationZ").all { it.asInt == 1000 })
        assertEquals(accelerationX.size, movements.getAsJsonArray("pressure").size())
        assertTrue(movements.getAsJsonArray("pressure").all { it.asInt == 1013 })
        // Metadata set before the trip travels with the posted crash.
        assertEquals("north", crash.getAsJsonObject("metaData").get("fleet").asString)
        assertTrue(sdk.server.requests().any { it.startsWith("POST /v1/crash ") })
    }

    @Test
    fun theTripSimulatorsCrashBroadcastIsPostedWithItsMovements() {
        sdk.login()
        PhoneSensors()
        val driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        driver.startManualTrip()
        driver.drive(40.0, 40.0)
        val crashDate = System.currentTimeMillis()
        simulateCrash(crashDate)

        val crash = postedCrash()
        // The crash date is the timestamp given to simulateCrash, not the time of detection.
        assertEquals(crashDate, log.crashes.single().date.time)
        assertEquals(simulatorMovements.accelerationX.map { it.toInt() }, crash.getAsJsonObject("movements").getAsJsonArray("accelerationX").map { it.asInt })
        // The simulator's crash is tagged in metaData, and its gps holds the two positions driven.
        assertEquals("true", crash.getAsJsonObject("metaData").get("crashSimulator").asString)
        assertEquals(2, crash.getAsJsonObject("gps").getAsJsonArray("velocity").size())
    }

    @Test
    fun withoutItsSensorsOrItsAccessCrashDetectionIsUnavailable() {
        // Only SAFETY is granted to the team.
        sdk.server.data.add("authorizedAccess", com.google.gson.JsonParser.parseString("""["SAFETY"]"""))
        sdk.login()
        // An accelerometer alone is not enough.
        PhoneSensors(Sensor.TYPE_ACCELEROMETER)
        assertFalse("no linear acceleration", CrashDetectionManager.isCrashDetectionAvailable())
        PhoneSensors(Sensor.TYPE_LINEAR_ACCELERATION)
        // The test's message puts this failure down to the team's access; the sensors are no
        // longer what is missing.
        assertFalse("not in the team's access", CrashDetectionManager.isCrashDetectionAvailable())
        val driver = TripDriver(sdk)
        driver.startManualTrip()
        // When detection is unavailable, a trip starts no crash context.
        assertNull(CrashDetectionManager.crashContext)
    }
}

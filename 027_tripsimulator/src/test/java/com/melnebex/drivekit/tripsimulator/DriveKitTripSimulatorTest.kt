/*
 * Tests of the trip simulator replaying preset routes into the trip recorder on a simulated
 * device. The two shadows in @Config stand in for the location manager's test providers and for
 * app-ops checks. Each test advances simulated seconds on a SimulatorDevice and reads the fixes it
 * received and the test providers still registered. The tests check fix timing, automatic start
 * and posting, refusal without developer mode or mock location, crash broadcasts, preset durations
 * and distances, cancellation, and that a new start, stop or DriveKit.reset ends a simulation.
 */
package com.melnebex.drivekit.tripsimulator

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.utils.LocalBroadcast
import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.EventLog
import com.melnebex.drivekit.tripanalysis.TripTestApp
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.utils.TripResult
import com.melnebex.drivekit.tripsimulator.model.PresetTripCrash1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class, shadows = [TestProviderLocationManager::class, CheckingAppOpsManager::class])
class DriveKitTripSimulatorTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key"}""")
    private val log = EventLog()

    @Test
    fun aCityTripIsReplayedOneFixASecondThenRecordedAndPosted() {
        sdk.login()
        val device = SimulatorDevice(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        // The simulator's on-foot then in-vehicle activity results start the trip (auto start).
        device.startRecording(PresetTrip.CITY_TRIP)
        // 1090 simulated seconds must give exactly the fixes for seconds 0 to 1089, one a second.
        device.seconds(1090)
        assertEquals((0L..1089L).toList(), device.fixes.map { it.second })
        // The simulated activity starts the trip in GPS mode, and it is then confirmed.
        assertTrue(log.has("recordingStarted:GPS") && log.has("recordingConfirmed"))

        // The route ends stopped: the recorder's stop timeout ends the trip, which is posted.
        device.seconds(240)
        sdk.waitUntil { log.has("finished") }
        assertTrue(log.result is TripResult.TripValid)
        val route = sdk.server.data.getAsJsonArray("postedTrips").single().asJsonObject.getAsJsonObject("route")
        // Fix speeds are in m/s, so × 3.6 gives km/h, which the posted velocities must match
        // within 0.5.
        val maxSpeedSent = device.fixes.maxOf { it.first.speed * 3.6 }
        assertEquals(maxSpeedSent, route.getAsJsonArray("gpsVelocity").maxOf { it.asDouble }, 0.5)

        DriveKitTripSimulator.stop()
        // Stopping must remove the test provider the simulation registered.
        assertTrue(device.locationManager.testProviders.isEmpty())
    }

    @Test
    fun startIsRefusedWhenDeveloperModeOrMockLocationIsOff() {
        sdk.login()
        val noDeveloperMode = SimulatorDevice(sdk, developerMode = false)
        // Each refused start returns false.
        assertFalse(DriveKitTripSimulator.start(PresetTrip.CITY_TRIP, noDeveloperMode.listener))
        val noMockLocation = SimulatorDevice(sdk, mockLocation = false)
        assertFalse(DriveKitTripSimulator.start(PresetTrip.CITY_TRIP, noMockLocation.listener))
        // Advancing time after the refusal must deliver no fix.
        noMockLocation.seconds(5)
        assertTrue(noDeveloperMode.fixes.isEmpty() && noMockLocation.fixes.isEmpty())
        // Nor did any activity result or recording start.
        assertEquals(0L, DKMotionManager.samplingLastUpdate)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService())
        assertTrue(noMockLocation.locationManager.testProviders.isEmpty())
    }

    @Test
    fun aCrashPresetBroadcastsItsCrashAtItsIndexToCrashDetection() {
        sdk.login()
        val device = SimulatorDevice(sdk)
        val crashes = mutableListOf<Pair<Int, Intent>>()
        LocalBroadcast.registerReceiver(object : BroadcastReceiver() {
            // Each crash broadcast is stored with the number of fixes sent so far, which places it
            // on the route.
            override fun onReceive(context: Context?, intent: Intent) { crashes += device.fixes.size to intent }
        }, IntentFilter("com.melnebex.sdk.CRASH_RECEIVED"))
        device.startRecording(PresetTrip.TRIP_WITH_CRASH_1(PresetTripCrash1.CONFIRMED_30KMH))
        device.seconds(160)

        // Sent with the fix of index 138 (the 139th), at 30 km/h, with the preset's movements.
        val (fixesSent, crash) = crashes.single()
        assertEquals(139, fixesSent)
        assertEquals(30.0, device.fixes[138].first.speed * 3.6, 0.01)
        // The crash extra carries the preset's movements: 151 samples, with a minimum X
        // acceleration of -8946.
        val movements = crash.getSerializableExtra("crash_data") as Movements
        assertEquals(151, movements.timestamp.size)
        assertEquals(-8946, movements.accelerationX.min().toInt())
        assertTrue(crash.getLongExtra("crash_date", 0) > 0)
        // The crash receiver the simulator registered sends it with the session's data 20 s later.
        sdk.waitUntil { sdk.server.requests().any { it.startsWith("POST /v1/crash ") } }
    }

    @Test
    fun presetDurationsAndDistancesDescribeTheirRoutes() {
        val presets = listOf(
            PresetTrip.SHORT_TRIP, PresetTrip.MIXED_TRIP, PresetTrip.CITY_TRIP, PresetTrip.SUBURBAN_TRIP,
            PresetTrip.HIGHWAY_TRIP, PresetTrip.BOAT_TRIP, PresetTrip.TRAIN_TRIP, PresetTrip.BUS_TRIP,
            PresetTrip.TRIP_WITH_CRASH_1(PresetTripCrash1.UNCONFIRMED_0KMH), PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING
        )
        with(DriveKitTripSimulator) {
            presets.forEach { preset ->
                val route = getLocations(preset, Date(0))
                // Routes start at Date(0). The span from first to last fix in ms must equal the
                // duration in seconds × 1000, and the summed leg distances must be within 1% of
                // getDistance().
                assertEquals("$preset", preset.getSimulationDuration() * 1000, (route.last().time - route.first().time).toDouble(), 0.0)
                val distance = route.zipWithNext { a, b -> a.distanceTo(b).toDouble() }.sum()
                assertEquals("$preset", preset.getDistance(), distance, preset.getDistance() * 0.01)
                // Only the two crash presets provide crash data.
                assertEquals("$preset", preset is PresetTrip.TRIP_WITH_CRASH_1 || preset is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING, getCrashData(preset) != null)
            }
        }
        // The crash presets' speeds at their crash indexes are those their names tell.
        val crash1 = getLocations(PresetTrip.TRIP_WITH_CRASH_1(PresetTripCrash1.CONFIRMED_40KMH), Date(0))
        // Rounded km/h speeds at indexes 133, 138, 142 and 159 are 40, 30, 20 and 0.
        assertEquals(listOf(40, 30, 20, 0), listOf(133, 138, 142, 159).map { Math.round(crash1[it].speed * 3.6f) })
        // The still-driving preset is above 30 km/h at index 95.
        assertTrue(getLocations(PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING, Date(0))[95].speed * 3.6 > 30)
    }

    @Test
    fun aShortTripIsCancelledAsTooShortToBeConfirmed() {
        sdk.login()
        val device = SimulatorDevice(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        device.startRecording(PresetTrip.SHORT_TRIP)
        // After 125 s the short trip must be cancelled for NO_SPEED and never confirmed.
        device.seconds(125)
        sdk.waitUntil { log.has("recordingCanceled") }
        assertTrue(log.events.toString(), log.has("recordingCanceled:NO_SPEED"))
        assertFalse(log.has("recordingConfirmed"))
    }

    @Test
    fun startingAgainReplacesTheRunningSimulationAndStopEndsIt() {
        sdk.login()
        val first = SimulatorDevice(sdk)
        assertTrue(DriveKitTripSimulator.start(PresetTrip.CITY_TRIP, first.listener))
        first.seconds(10)
        val device = SimulatorDevice(sdk)
        // The second start replaces the first: the first device keeps its 10 fixes, and the new
        // one counts from second 0.
        assertTrue(DriveKitTripSimulator.start(PresetTrip.HIGHWAY_TRIP, device.listener))
        device.seconds(10)
        assertEquals(10, first.fixes.size)
        assertEquals((0L..9L).toList(), device.fixes.map { it.second })

        DriveKitTripSimulator.stop()
        // After stop, another 10 s adds no fix.
        device.seconds(10)
        assertEquals(10, device.fixes.size)
        assertTrue(device.locationManager.testProviders.isEmpty())
    }

    @Test
    fun resetFromCoreStopsASimulation() {
        sdk.login()
        val device = SimulatorDevice(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        device.startRecording(PresetTrip.SUBURBAN_TRIP)
        device.seconds(60)
        assertEquals(State.RUNNING, DriveKitTripAnalysis.getRecorderState())

        // A reset stops the simulation: no fix after the 60th, no test provider left, and the
        // recorder cancels with RESET.
        DriveKit.reset()
        device.seconds(10)
        assertEquals(60, device.fixes.size)
        assertTrue(device.locationManager.testProviders.isEmpty())
        sdk.waitUntil { DriveKitTripAnalysis.getRecorderState() == State.INACTIVE }
        assertTrue(log.has("recordingCanceled:RESET"))
    }
}

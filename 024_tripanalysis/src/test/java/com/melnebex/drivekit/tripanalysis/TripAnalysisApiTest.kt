/*
 * Checks the public trip analysis API: its registration as core's trip analysis module, what
 * clearing session data and resetting drop, the bounds put on settings, that stored settings come
 * back on initialize, and trip metadata edits.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.ConfigFlags
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.melnebex.drivekit.tripanalysis.entity.TripNotification
import com.melnebex.drivekit.tripanalysis.entity.TripVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class TripAnalysisApiTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key"}""")

    @Test
    fun startsAtAppStartAsCoresTripAnalysisModule() {
        sdk.login()
        assertTrue(DriveKitTripAnalysis.isInitialized)
        // The module core holds is the same singleton, and a stop timeout set through the API
        // reads back through its config.
        val module = DriveKit.modules.tripAnalysis!!
        assertSame(TripAnalysisModuleImpl.instance, module)
        assertFalse(module.isTripRunning())
        DriveKitTripAnalysis.setStopTimeOut(300)
        assertEquals(300, module.getModuleConfig().stopTimeout)

        // A pending-trip file in filesDir and trip metadata are both removed by clearSessionData,
        // while the stop timeout setting survives it.
        val tripFile = File(DriveKit.applicationContext.filesDir, "trip_pending").apply { writeText("{}") }
        DriveKitTripAnalysis.setTripMetaData(hashMapOf("team" to "blue"))
        module.clearSessionData()
        assertFalse(tripFile.exists())
        assertNull(DriveKitTripAnalysis.getTripMetaData())
        assertEquals(300, DriveKitTripAnalysis.getConfig().stopTimeOut)

        // Only a full reset takes the stop timeout back to 240.
        DriveKit.reset()
        assertEquals(240, module.getModuleConfig().stopTimeout)
    }

    @Test
    fun settingsAreBoundedAndRestoredAtStart() {
        // Values are clamped: 60 rises to the 120 minimum, 600 falls to the 480 maximum, and a
        // speed of 2000 falls to 1500.
        DriveKitTripAnalysis.setStopTimeOut(60)
        assertEquals(120, DriveKitTripAnalysis.getConfig().stopTimeOut)
        DriveKitTripAnalysis.setStopTimeOut(600)
        assertEquals(480, DriveKitTripAnalysis.getConfig().stopTimeOut)
        DriveKitTripAnalysis.autoCancelTripMaxSpeed = 2000.0
        assertEquals(1500.0, DriveKitTripAnalysis.autoCancelTripMaxSpeed, 0.0)

        DriveKitTripAnalysis.activateAutoStart(true)
        DriveKitTripAnalysis.activateCrashDetection(false)
        DriveKitTripAnalysis.setVehicle(TripVehicle(carEngineIndex = 4))
        DriveKitTripAnalysis.setBeacons(listOf(BeaconData("e2c56db5-dffb-48d2-b060-d0f5a71096e0", 1, 2)))
        DriveKitTripAnalysis.setBluetoothDevices(listOf(BluetoothData("00:11:22:33:44:55", "Car")))
        DriveKitTripAnalysis.setBeaconRequired(true)
        DriveKitTripAnalysis.setBluetoothDeviceRequired(true)
        DriveKitTripAnalysis.autoCancelTripMaxSpeed = 130.0
        DriveKitTripAnalysis.monitorPotentialTripStart = true
        // The lambda fails the test if it runs, so setting the notification builder must not call
        // it.
        DriveKitTripAnalysis.configureNotification { error("not shown") }

        // The next start: in-memory settings back to their defaults, then the module's start.
        val config = DriveKitTripAnalysis.getConfig()
        config.stopTimeOut = 240
        config.autostart = false
        config.crashDetection = true
        config.vehicle = TripVehicle()
        config.beacons = listOf()
        config.bluetoothDevices = listOf()
        config.beaconRequired = false
        config.bluetoothDeviceRequired = false
        config.autoCancelTripMaxSpeed = 200.0
        config.monitorPotentialTripStart = false
        ConfigFlags.autoInitEnabled = false
        DriveKitTripAnalysis.initialize(TripNotification("Trip", "Recording", 0))

        // 480, not 600, because the stored value is the clamped one.
        assertEquals(480, config.stopTimeOut)
        assertTrue(config.autostart)
        assertFalse(config.crashDetection)
        assertEquals(4, config.vehicle.carEngineIndex)
        assertEquals(1, config.beacons.single().major)
        assertEquals("00:11:22:33:44:55", config.bluetoothDevices.single().macAddress)
        assertTrue(config.beaconRequired && config.bluetoothDeviceRequired)
        assertEquals(130.0, config.autoCancelTripMaxSpeed, 0.0)
        assertTrue(config.monitorPotentialTripStart)
        assertEquals("Trip", DriveKitTripAnalysis.tripNotification.title)
    }

    @Test
    fun tripMetaDataIsSetUpdatedAndDeleted() {
        assertNull(DriveKitTripAnalysis.getTripMetaData())
        DriveKitTripAnalysis.setTripMetaData(hashMapOf("team" to "blue", "shift" to "night"))
        // Update replaces one key's value and delete drops one key, leaving the other entry as it
        // was.
        DriveKitTripAnalysis.updateTripMetaData("team", "red")
        DriveKitTripAnalysis.deleteTripMetaData("shift")
        assertEquals(mapOf("team" to "red"), DriveKitTripAnalysis.getTripMetaData())
        // Setting a key to null removes it, and metadata with no keys left reads as null.
        DriveKitTripAnalysis.updateTripMetaData("team", null)
        assertNull(DriveKitTripAnalysis.getTripMetaData())
    }
}

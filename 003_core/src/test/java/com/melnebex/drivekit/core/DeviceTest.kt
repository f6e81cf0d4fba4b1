/*
 * Tests Core's device-side work against the stub server: log files zipped and shared through the
 * FileProvider, log upload when the server asks for it, GPS and Bluetooth change listeners,
 * diagnosis events and score levels. The stub server adds an x-dk-logs-requested header to its
 * replies and serves safety score levels. Two Application subclasses set up the device before the
 * SDK starts: one grants the Bluetooth permissions, the other backdates the first init date. Tests
 * wait on sdk.waitUntil for background work, then read preferences, stored state, or what the
 * server received.
 */
package com.melnebex.drivekit.core

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.OpenableColumns
import com.melnebex.drivekit.core.access.AccessRightListener
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.diagnosis.EventType
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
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
import java.io.File
import java.util.zip.ZipInputStream

@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DeviceTest {
    /**
     * Seeds a logs request id in every reply's headers and eight unsorted safety levels.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"responseHeaders": {"x-dk-logs-requested": "logs-1"},
            "scoresLevels": {"safety": [10, 9, 8, 7, 6, 5, 4, 1]}}"""
    )

    /**
     * Read on each use rather than stored, as Robolectric builds a new application for each test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun logsAreZippedAndSharedThroughTheFileProvider() {
        sdk.login()
        // Logging is on after login, without an explicit enableLogging call.
        assertTrue(DriveKit.isLoggingEnabled())

        // The !! fails the test when no zip is produced while logging is on.
        val uri = DriveKitLog.getLogUriFile(app)!!
        assertEquals("com.melnebex.drivekit.provider", uri.authority)
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            // The provider reports the zip's file name as its display name.
            assertEquals("dk-logs.zip", it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
        }
        val entries = mutableMapOf<String, String>()
        // Reads every entry of the zip into a map from entry name to text.
        ZipInputStream(File(DriveKitLog.logDirectory, "dk-logs.zip").inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes().decodeToString() }
        }
        assertTrue(entries.getValue("config").contains("\"userId\": \"test-user\""))
        // Exactly one log- entry is expected, and it records the installation id.
        assertTrue(entries.keys.single { it.startsWith("log-") }.let { entries.getValue(it) }.contains("Installation id: ${DriveKit.installationId}"))

        DriveKit.disableLogging()
        assertFalse(DriveKit.isLoggingEnabled())
        // With logging off, no URI is returned.
        assertNull(DriveKitLog.getLogUriFile(app))
    }

    @Test
    fun logsGoToTheFolderThatEnableLoggingNames() {
        sdk.login()
        // Names a new folder; later log lines and the zip go there.
        DriveKit.enableLogging("/BarsLogs")
        DriveKitLog.i("Bars", "a line for the new folder")
        // Waits until the line is written to disk, as logging happens in the background.
        sdk.waitUntil { DriveKitLog.currentLogFile!!.run { exists() && readText().contains("a line for the new folder") } }

        assertTrue(DriveKitLog.getLogUriFile(app)!!.path!!.endsWith("/BarsLogs/dk-logs.zip"))
        val entries = mutableMapOf<String, String>()
        ZipInputStream(File(DriveKitLog.logDirectory, "dk-logs.zip").inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes().decodeToString() }
        }
        // Lines are written as the tag, " : " and the message.
        assertTrue(entries.getValue(DriveKitLog.currentLogFile!!.name).contains("Bars : a line for the new folder"))
    }

    @Test
    fun logsAreUploadedOnceWhenTheServerAsks() {
        sdk.login()
        // The id from the header is stored once the first reply arrives.
        sdk.waitUntil { DriveKitSharedPreferencesUtils.getString("drivekit-driver-logs-request-identifier") == "logs-1" }
        // A later answer asks for the same logs again: they are not sent twice.
        var answered = false
        DriveKitAccess.addAccessRightListener(object : AccessRightListener {
            override fun onAccessRightsUpdated() { answered = true }
        })
        // This request's reply carries the same logs-1 header again.
        DriveKitAccess.updateAccessRights()
        sdk.waitUntil { answered }

        // single() proves the logs were uploaded once, despite the repeated request.
        val upload = sdk.server.array("logs").single().asJsonObject
        assertEquals("dk-logs.zip", upload.get("filename").asString)
        assertEquals(DKDeviceIdManager.getDeviceId(), upload.get("deviceId").asString)
        assertEquals("test-user", upload.get("userId").asString)
    }

    /**
     * Permissions are granted in attachBaseContext, before the application's onCreate runs.
     */
    class BluetoothAllowedApp : SdkTestSupport.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            shadowOf(this).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    @Test
    @Config(application = BluetoothAllowedApp::class)
    fun deviceConfigurationListenersHearTheGpsAndBluetoothReceivers() {
        sdk.login()
        // Waits for the first GPS and Bluetooth events, which record the device state at start.
        sdk.waitUntil {
            EventType.SENSOR_GPS_ENABLED.getSavedEvent() != null && EventType.SENSOR_BLUETOOTH_ENABLED.getSavedEvent() != null
        }
        // The saved event's type tells whether the sensor was on, so the test can flip it either
        // way.
        val gpsWasOn = EventType.SENSOR_GPS_ENABLED.getSavedEvent()!!.type == EventType.SENSOR_GPS_ENABLED
        val bluetoothWasOn = EventType.SENSOR_BLUETOOTH_ENABLED.getSavedEvent()!!.type == EventType.SENSOR_BLUETOOTH_ENABLED
        val heard = mutableListOf<DKDeviceConfigurationEvent>()
        val listener = DKDeviceConfigurationListener { heard += it }
        DriveKit.addDeviceConfigurationListener(listener)

        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, !gpsWasOn)
        // The shadow change alone sends no broadcast, so the test sends it itself.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        val adapter = shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter)
        adapter.setEnabled(!bluetoothWasOn)
        // EXTRA_STATE must match the new adapter state.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (bluetoothWasOn) BluetoothAdapter.STATE_OFF else BluetoothAdapter.STATE_ON))
        // One event per sensor change.
        sdk.waitUntil { heard.size == 2 }
        DriveKit.removeDeviceConfigurationListener(listener)
        // Bluetooth is turned back after the listener is removed.
        adapter.setEnabled(bluetoothWasOn)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (bluetoothWasOn) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
        // Waits until the saved event matches the start state again, proving the receiver handled
        // the last broadcast.
        sdk.waitUntil { EventType.SENSOR_BLUETOOTH_ENABLED.getSavedEvent()!!.type == EventType.SENSOR_BLUETOOTH_ENABLED == bluetoothWasOn }

        // heard still holds only the two changes, so the removed listener got nothing after
        // removal.
        assertEquals(
            setOf(DKDeviceConfigurationEvent.LocationSensor(!gpsWasOn), DKDeviceConfigurationEvent.BluetoothSensor(!bluetoothWasOn)),
            heard.toSet()
        )
    }

    /** An app whose SDK was first initialized ten minutes ago, so its diagnosis is due. */
    class InstalledEarlierApp : SdkTestSupport.App() {
        /**
         * commit() writes at once, so the backdated date is in place before the SDK starts.
         */
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            base.getSharedPreferences("DriveKitPreferences", Context.MODE_PRIVATE).edit()
                .putLong("drivekit-first-init-date", System.currentTimeMillis() - 600_000).commit()
        }
    }

    @Test
    @Config(application = InstalledEarlierApp::class)
    fun diagnosisEventsAreSavedThenSentAndRemoved() {
        sdk.login()
        // This key appears once the diagnosis was sent.
        sdk.waitUntil { DriveKitSharedPreferencesUtils.contains("drivekit-diagnosis-last-update") }

        // The first diagnosis upload the server received.
        val sent = sdk.server.array("diagnosis").first().asJsonObject
        val events = sent.getAsJsonArray("events").map { it.asJsonObject }
        assertTrue(events.any { it.get("type").asString == "LOGIN_STATE" && it.get("value").asString == "LOGGED_IN" })
        // Every date is in GMT with milliseconds and a +0000 offset.
        assertTrue(events.all { it.get("date").asString.matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\+0000")) })
        // smartphoneData carries the installation id of this install.
        assertEquals(DriveKit.installationId, sent.getAsJsonObject("smartphoneData").get("installationId").asString)
        // The events sent leave the pending list.
        assertTrue(synchronized(SdkDiagnosisManager.eventsLock) { SdkDiagnosisManager.pendingEvents.none { it.name == "LOGIN_STATE" } })
    }

    @Test
    fun scoreLevelsAreFetchedSortedAndStored() {
        // The server sent the safety levels from 10 down to 1.
        sdk.login()
        val safety = listOf(1.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0)
        // They are stored in ascending order: 1, 4, 5 and so on up to 10.
        sdk.waitUntil { ScoreLevelsManager.scoreLevels.first { it.type == DKScoreType.SAFETY }.levels == safety }

        // SPEEDING, absent from the server's reply, still has levels, starting at 0.0 like its
        // range.
        assertEquals(listOf(0.0, 4.0, 6.0, 7.0, 8.0, 9.0, 9.5, 10.0), ScoreLevelsManager.scoreLevels.first { it.type == DKScoreType.SPEEDING }.levels)
        // The levels are also saved as JSON in preferences.
        assertTrue(DriveKitSharedPreferencesUtils.getString("drivekit-scores-levels")!!.contains("SAFETY"))
    }
}

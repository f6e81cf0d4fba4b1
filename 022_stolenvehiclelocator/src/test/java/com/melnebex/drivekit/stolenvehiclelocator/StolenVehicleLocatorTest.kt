/*
 * Exercises DriveKitStolenVehicleLocator's API and its background scanning: the rules of the UUID
 * list, enabling and disabling the scan, Bluetooth scan modes, and the beaconLocations reports
 * sent to the stub server. Device state is set through Robolectric shadows, and beacons are added
 * to the shadow LE scanner, to be seen after BeaconScanner.restartScan. Reports need a location,
 * which readyToReport provides by installing PlayServicesFusedLocation and simulating a GPS fix;
 * it also adds UUID_A and enables the scan, so tests calling it start with one UUID and scanning
 * on. The buffer of recently reported beacons lives in shared preferences under BUFFER_KEY.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.google.gson.JsonObject
import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.locationutils.PlayServicesFusedLocation
import com.melnebex.drivekit.stolenvehiclelocator.api.DKAddUuidResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKDisableScanResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKEnableScanResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKGetUuidListResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKRemoveUuidResult
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKAddUuidErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKDisableScanErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKEnableScanErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKRemoveUuidErrorType
import com.melnebex.drivekit.vehicle.DriveKitVehicle
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID

/**
 * The stolen vehicle locator as an app runs it: started at app start (androidx.startup), against
 * the stub server. Bluetooth scan results reach the beacon scanner through Robolectric's shadow
 * LE scanner, locations through the GPS provider and the Play services stand-in of locationutils'
 * tests.
 */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class StolenVehicleLocatorTest {
    /**
     * Server data with the test driver and one vehicle whose beacon is UUID_A, major 1, minor 2; a
     * beacon with those values is the user's own car and is not reported.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"drivers": [{"userId": "${SdkTestSupport.USER_ID}"}],
           "vehicles": [{"vehicleId": "car-1", "name": "Car", "status": "ENABLED", "detectionMode": "BEACON",
             "creationDate": "2026-01-01T00:00:00.000+0000",
             "beaconIdentifier": {"proximityUuid": "$UUID_A", "major": 1, "minor": 2, "uniqueId": "b-1"}}]}"""
    )
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val locationManager = app.getSystemService(LocationManager::class.java)!!
    private val svl = DriveKitStolenVehicleLocator

    /**
     * Turns a callback call into a return value; it relies on each call here running its callback
     * before returning, and the !! throws if it has not.
     */
    private fun <T> result(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        call { result = it }
        return result!!
    }

    private fun addUuid(uuid: String) = result<DKAddUuidResult> { svl.addUuid(uuid, it) }
    private fun removeUuid(uuid: String) = result<DKRemoveUuidResult> { svl.removeUuid(uuid, it) }
    private fun uuids() = result<DKGetUuidListResult> { svl.getUuids(it) }
    private fun enableScan() = result<DKEnableScanResult> { svl.enableScan(it) }
    private fun disableScan() = result<DKDisableScanResult> { svl.disableScan(it) }

    /** The device: location and nearby devices permissions, GPS, Bluetooth. */
    private fun device(permissions: Boolean = true, gps: Boolean = true, bluetooth: Boolean = true) {
        // Location and Bluetooth scan and connect permissions are granted or denied together.
        val all = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        if (permissions) shadowOf(app).grantPermissions(*all) else shadowOf(app).denyPermissions(*all)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        shadowOf(adapter).setEnabled(bluetooth)
    }

    /** The scan modes of the Bluetooth LE scans running. */
    private fun scans() = shadowOf(adapter.bluetoothLeScanner).activeScans.map { it.scanSettings()!!.scanMode }

    /** A beacon in range, as it advertises (Apple's iBeacon manufacturer data); seen at the next scan start. */
    private fun advertise(uuid: String, major: Int, minor: Int) {
        val id = UUID.fromString(uuid)
        // The 9 prefix bytes, the UUID's 16 bytes from its two longs, 2 bytes each for major and
        // minor and one last byte fill the 30-byte buffer exactly.
        val frame = ByteBuffer.allocate(30).put(byteArrayOf(2, 1, 6, 26, -1, 0x4C, 0, 2, 0x15))
            .putLong(id.mostSignificantBits).putLong(id.leastSignificantBits)
            .putShort(major.toShort()).putShort(minor.toShort()).put(-59).array()
        // Every beacon uses the same device address, so beacons are told apart only by the UUID,
        // major and minor they advertise.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(frame), -71, 0L)
        )
    }

    /** Scanning with a location at hand: GPS fix, Play services' fused location answering from it. */
    private fun readyToReport() {
        // Login, permissions and sensors come before enableScan so the scan actually runs.
        sdk.login()
        device()
        PlayServicesFusedLocation.install(app)
        // The fix is timed now on both the wall clock and the elapsed clock.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = 48.8566; it.longitude = 2.3522; it.speed = 5f; it.time = System.currentTimeMillis()
            it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        assertEquals(DKAddUuidResult.Success, addUuid(UUID_A))
        assertEquals(DKEnableScanResult.Success, enableScan())
    }

    /**
     * Locks the server object while reading the array in which reports are stored.
     */
    private fun reports() = synchronized(sdk.server) { sdk.server.array("beaconLocations").map { it.asJsonObject } }

    private fun JsonObject.beacon() = get("major").asInt to get("minor").asInt

    /**
     * At most five UUIDs: a sixth valid UUID is refused, duplicates are caught regardless of case,
     * and the list comes back lowercase in insertion order without the removed one.
     */
    @Test
    fun uuidsAreCheckedAndKeptAtMostFive() {
        val five = List(5) { UUID.randomUUID().toString().uppercase() }
        assertEquals(DKAddUuidResult.Error(DKAddUuidErrorType.INVALID_UUID_FORMAT), addUuid("not-a-uuid"))
        five.forEach { assertEquals(DKAddUuidResult.Success, addUuid(it)) }
        assertEquals(DKAddUuidResult.Error(DKAddUuidErrorType.UUID_ALREADY_ADDED), addUuid(five[0].lowercase()))
        assertEquals(DKAddUuidResult.Error(DKAddUuidErrorType.TOTAL_UUID_LIMIT_REACHED), addUuid(UUID_A))

        assertEquals(DKRemoveUuidResult.Success, removeUuid(five[1]))
        assertEquals(DKRemoveUuidResult.Error(DKRemoveUuidErrorType.UUID_NOT_FOUND), removeUuid(five[1]))
        assertEquals(DKRemoveUuidResult.Error(DKRemoveUuidErrorType.INVALID_UUID_FORMAT), removeUuid("x"))
        // Removing one freed a slot, so UUID_A now fits as the fifth.
        assertEquals(DKAddUuidResult.Success, addUuid(UUID_A))
        assertEquals(DKGetUuidListResult.Success((five - five[1] + UUID_A).map { it.lowercase() }), uuids())
    }

    /**
     * Enabling succeeds even without permissions; the scan then waits and starts only once an
     * activity is in the foreground with permissions, GPS and Bluetooth all on.
     */
    @Test
    fun scanIsEnabledForAConnectedUserAndRunsOnlyWhenPermissionsAndSensorsAllow() {
        assertEquals(DKEnableScanResult.Error(DKEnableScanErrorType.USER_NOT_CONNECTED), enableScan())
        assertEquals(DKDisableScanResult.Error(DKDisableScanErrorType.USER_NOT_CONNECTED), disableScan())
        sdk.login()
        addUuid(UUID_A)
        device(permissions = false)
        assertEquals(DKEnableScanResult.Success, enableScan())
        assertEquals(DKEnableScanResult.Error(DKEnableScanErrorType.SCAN_ALREADY_ENABLED), enableScan())
        assertEquals(emptyList<Int>(), scans())

        // the user grants the permissions in the app, with Bluetooth still off
        device(bluetooth = false)
        // Starting an activity makes the module check again; with Bluetooth off no scan starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(emptyList<Int>(), scans())
        // Stopping and starting the activity lets the foreground event come again, now with
        // Bluetooth on.
        activity.stop()
        device()
        activity.start()
        // With an activity in the foreground the scan runs in low latency mode.
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), scans())

        assertEquals(DKDisableScanResult.Success, disableScan())
        assertEquals(emptyList<Int>(), scans())
        assertEquals(DKDisableScanResult.Error(DKDisableScanErrorType.SCAN_ALREADY_DISABLED), disableScan())
    }

    /**
     * The vehicle list is synced first so the own car's beacon 1-2 is known and skipped; 3-4 is
     * the one reported.
     */
    @Test
    fun beaconOfAListedUuidIsReportedWithTheLocationOncePerBufferPeriod() {
        var synced = false
        sdk.login()
        DriveKitVehicle.getVehiclesOrderByNameAsc(object : VehicleListQueryListener {
            override fun onResponse(status: VehicleSyncStatus, vehicles: List<Vehicle>) { synced = vehicles.isNotEmpty() }
        })
        sdk.waitUntil { synced }
        readyToReport()

        advertise(UUID_A, 1, 2) // the user's own car
        advertise(UUID_A, 3, 4)
        BeaconScanner.restartScan(app)
        sdk.waitUntil { reports().isNotEmpty() }
        val report = reports().single()
        assertEquals(UUID_A to (3 to 4), report.get("uuid").asString to report.beacon())
        // The 5 m/s fix is reported as velocity 18.0, that is 5 × 3.6.
        assertEquals(listOf(48.8566, 2.3522, 18.0), listOf("latitude", "longitude", "velocity").map { report.get(it).asDouble })
        // No activity is in the foreground, so the scan is low power, no trip is running, and the
        // installation id is DriveKit's.
        assertEquals(listOf("LOW_POWER", "false", DriveKit.installationId),
            listOf(report.get("scanMode").asString, report.get("tripRunning").asString,
                report.getAsJsonObject("smartphoneData").get("installationId").asString))

        advertise(UUID_A, 5, 6)
        // 3-4 is seen again but is still in the buffer, so only 5-6 adds a report, making two in
        // all.
        BeaconScanner.restartScan(app) // 3-4 again, within its buffer period
        sdk.waitUntil { reports().size == 2 }
        assertEquals(listOf(3 to 4, 5 to 6), reports().map { it.beacon() })
    }

    /**
     * UUID_B is added besides readyToReport's UUID_A; reset must clear the UUIDs, stop the scan,
     * disable scanning and delete the buffer key.
     */
    @Test
    fun moduleConfigAndResetFromCore() {
        readyToReport()
        addUuid(UUID_B)
        advertise(UUID_B, 7, 8)
        BeaconScanner.restartScan(app)
        sdk.waitUntil { reports().isNotEmpty() }

        // as core writes the modules' config into the log archive
        val config = { buildJsonObject { DriveKit.modules.stolenVehicleLocator!!.getModuleConfig().fill(this, Json) }.toString() }
        assertEquals("""{"stolenVehicleLocator":{"scanEnabled":true,"uuids":["$UUID_A","$UUID_B"]}}""", config())
        // Low power, since no activity is in the foreground.
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_POWER), scans())

        DriveKit.reset()
        assertEquals(DKGetUuidListResult.Success(emptyList()), uuids())
        assertEquals(emptyList<Int>(), scans())
        assertEquals("""{"stolenVehicleLocator":{"scanEnabled":false,"uuids":[]}}""", config())
        assertFalse(DriveKitSharedPreferencesUtils.contains(BUFFER_KEY))
    }

    /**
     * 3-4, seen 7 hours ago, is past six hours and is reported again; 5-6, seen 5 hours ago, is
     * not; 9-9, not seen now and 8 hours old, leaves the buffer.
     */
    @Test
    fun bufferedBeaconIsReportedAgainOnlyAfterSixHours() {
        val now = System.currentTimeMillis()
        // what an earlier run of the app left in the buffer
        DriveKitSharedPreferencesUtils.setSerializableList(key = BUFFER_KEY, entity = listOf(
            BeaconInfo(UUID_A, 3, 4, -60, Date(now - 7 * HOUR)),
            BeaconInfo(UUID_A, 5, 6, -60, Date(now - 5 * HOUR)),
            BeaconInfo(UUID_A, 9, 9, -60, Date(now - 8 * HOUR))
        ))
        readyToReport()
        advertise(UUID_A, 5, 6)
        advertise(UUID_A, 3, 4)
        BeaconScanner.restartScan(app)
        sdk.waitUntil { reports().isNotEmpty() }
        assertEquals(listOf(3 to 4), reports().map { it.beacon() })

        val buffer = DriveKitSharedPreferencesUtils.getSerializableList<BeaconInfo>(key = BUFFER_KEY, clazz = BeaconInfoListTypeToken().type)
        assertEquals(setOf(3 to 4, 5 to 6), buffer.map { it.major to it.minor }.toSet())
        // 3-4's entry gets a new detection date, no more than a second before now.
        assertTrue(buffer.single { it.major == 3 }.detectionDate.time >= now - 1000)
    }

    /**
     * The mode is low latency while an activity is in the foreground or performance mode is on,
     * low power otherwise; stopPerformanceMode does not lower it while the app is in the
     * foreground.
     */
    @Test
    fun scanModeFollowsTheAppAndThePerformanceMode() {
        readyToReport()
        val module = DriveKit.modules.stolenVehicleLocator!!
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_POWER), scans())
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), scans())
        module.stopPerformanceMode() // a trip ends while the app is in the foreground
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), scans())
        disableScan()
        enableScan() // a new scan starts in low performance, but the app is in the foreground
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), scans())
        activity.stop()
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_POWER), scans())
        module.startPerformanceMode() // a trip starts in the background
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), scans())

        advertise(UUID_A, 3, 4)
        BeaconScanner.restartScan(app)
        sdk.waitUntil { reports().isNotEmpty() }
        // The report records the mode in use when the beacon was seen.
        assertEquals("LOW_LATENCY", reports().single().get("scanMode").asString)
        module.stopPerformanceMode()
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_POWER), scans())
    }

    /**
     * HOUR is milliseconds per hour; BUFFER_KEY is the preferences key under which the test reads
     * and seeds the buffer.
     */
    private companion object {
        const val UUID_A = "e2c56db5-dffb-48d2-b060-d0f5a71096e0"
        const val UUID_B = "f7826da6-4fa2-4e98-8024-bc5b71e0893e"
        const val BUFFER_KEY = "drivekit-stolen-vehicle-locator-buffered-beacons"
        const val HOUR = 3_600_000L
    }
}

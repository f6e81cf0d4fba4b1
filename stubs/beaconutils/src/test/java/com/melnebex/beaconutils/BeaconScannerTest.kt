package com.melnebex.beaconutils

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.melnebex.drivekit.core.beacon.BeaconData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BeaconScannerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
    private val registered = mutableListOf<Recorder>()

    private inner class Recorder(val beacons: List<BeaconData>, var mode: BeaconScannerMode) : BeaconListener {
        val found = mutableListOf<BeaconInfo>()
        val failures = mutableListOf<BeaconScanFailedErrorType>()
        override fun beaconList() = beacons
        override fun beaconFound(beacon: BeaconInfo) { found += beacon }
        override fun scanMode() = mode
        override fun scanFailed(errorType: BeaconScanFailedErrorType) { failures += errorType }
        fun register() = apply { registered += this; BeaconScanner.registerListener(this, app) }
    }

    @After
    fun unregister() = registered.forEach { BeaconScanner.unregisterListener(it, app) }

    /**
     * A beacon in range, advertising as it does: flags, then Apple's iBeacon manufacturer data.
     * The shadow scanner hands it to the scans started after it.
     */
    private fun advertise(uuid: String, major: Int, minor: Int, rssi: Int = -60) {
        val id = UUID.fromString(uuid)
        val frame = ByteBuffer.allocate(30).put(byteArrayOf(2, 1, 6, 26, -1, 0x4C, 0, 2, 0x15))
            .putLong(id.mostSignificantBits).putLong(id.leastSignificantBits)
            .putShort(major.toShort()).putShort(minor.toShort()).put(-59).array()
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(frame), rssi, 0L))
    }

    private fun activeScanModes() = shadowOf(adapter.bluetoothLeScanner).activeScans.map { it.scanSettings()!!.scanMode }

    private fun enable() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
    }

    @Test
    fun findsRegisteredBeaconsByUuidAndByMajorMinorAndReportsScanFailure() {
        enable()
        val anyOfUuid = Recorder(listOf(BeaconData(uuid.lowercase())), BeaconScannerMode.LOW_ENERGY).register()
        val exact = Recorder(listOf(BeaconData(uuid, 1, 2)), BeaconScannerMode.LOW_LATENCY).register()

        advertise(uuid, 1, 2, rssi = -70)
        advertise(uuid, 1, 3)
        advertise("11111111-2222-3333-4444-555555555555", 1, 2)
        BeaconScanner.restartScan(app)

        assertEquals(listOf(1 to 2, 1 to 3), anyOfUuid.found.map { it.major to it.minor }.sortedBy { it.second })
        val beacon = exact.found.single()
        assertEquals(listOf(uuid.lowercase(), 1, 2, -70), listOf(beacon.proximityUuid, beacon.major, beacon.minor, beacon.rssi))

        shadowOf(adapter.bluetoothLeScanner).activeScans.single().scanCallback()!!
            .onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR)
        assertEquals(listOf(BeaconScanFailedErrorType.INTERNAL_ERROR), anyOfUuid.failures)
        assertEquals(listOf(BeaconScanFailedErrorType.INTERNAL_ERROR), exact.failures)
    }

    @Test
    fun oneScanAtTheStrongestModeAskedAndStoppedWithTheLastListener() {
        enable()
        val quiet = Recorder(listOf(BeaconData(uuid)), BeaconScannerMode.OFF).register()
        assertEquals(emptyList<Int>(), activeScanModes())
        val low = Recorder(listOf(BeaconData(uuid)), BeaconScannerMode.LOW_ENERGY).register()
        val high = Recorder(listOf(BeaconData(uuid)), BeaconScannerMode.LOW_LATENCY).register()
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), activeScanModes())

        advertise(uuid, 7, 8)
        BeaconScanner.restartScan(app)
        assertEquals(0, quiet.found.size)
        assertEquals(1, low.found.size)

        BeaconScanner.unregisterListener(high, app)
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_POWER), activeScanModes())
        low.mode = BeaconScannerMode.LOW_LATENCY
        BeaconScanner.restartScan(app)
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY), activeScanModes())
        BeaconScanner.unregisterListener(low, app)
        assertEquals(emptyList<Int>(), activeScanModes())
    }

    @Test
    fun scanThatCannotStartIsReportedToTheListener() {
        val noPermission = Recorder(listOf(BeaconData(uuid)), BeaconScannerMode.LOW_LATENCY).register()
        assertEquals(listOf(BeaconScanFailedErrorType.PERMISSION_DENIED), noPermission.failures)
        BeaconScanner.unregisterListener(noPermission, app)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(false)
        val bluetoothOff = Recorder(listOf(BeaconData(uuid)), BeaconScannerMode.LOW_LATENCY).register()
        assertEquals(listOf(BeaconScanFailedErrorType.BLUETOOTH_DISABLED), bluetoothOff.failures)
    }
}

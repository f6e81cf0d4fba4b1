// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID

/**
 * Scans BLE advertisements for iBeacon frames with Android's BluetoothLeScanner and hands each
 * beacon to the registered listeners whose [BeaconListener.beaconList] matches it. One scan runs
 * for all listeners, at the strongest [BeaconListener.scanMode] they ask for.
 */
object BeaconScanner {
    /** iBeacon frames are Apple manufacturer data: type 0x02, length 0x15, UUID, major, minor, power. */
    private const val APPLE_COMPANY_ID = 0x004C
    private val IBEACON_PREFIX = byteArrayOf(0x02, 0x15)

    private val listeners = LinkedHashSet<BeaconListener>()
    private var runningMode = BeaconScannerMode.OFF

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) = onResult(result)

        override fun onBatchScanResults(results: MutableList<ScanResult>) = results.forEach { onResult(it) }

        override fun onScanFailed(errorCode: Int) {
            synchronized(this@BeaconScanner) { runningMode = BeaconScannerMode.OFF }
            notifyFailure(
                when (errorCode) {
                    SCAN_FAILED_ALREADY_STARTED -> BeaconScanFailedErrorType.ALREADY_STARTED
                    SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> BeaconScanFailedErrorType.APPLICATION_REGISTRATION_FAILED
                    SCAN_FAILED_FEATURE_UNSUPPORTED -> BeaconScanFailedErrorType.FEATURE_UNSUPPORTED
                    5 -> BeaconScanFailedErrorType.OUT_OF_HARDWARE_RESOURCES
                    6 -> BeaconScanFailedErrorType.SCANNING_TOO_FREQUENTLY
                    else -> BeaconScanFailedErrorType.INTERNAL_ERROR
                }
            )
        }
    }

    @Synchronized
    fun registerListener(listener: BeaconListener, context: Context) {
        listeners.add(listener)
        update(context, restart = false)
    }

    @Synchronized
    fun unregisterListener(listener: BeaconListener, context: Context) {
        listeners.remove(listener)
        update(context, restart = false)
    }

    /** Stops and starts the scan again at the listeners' current strongest mode. */
    @Synchronized
    fun restartScan(context: Context) = update(context, restart = true)

    /** BLUETOOTH_SCAN from Android 12 on, fine location before. */
    fun isBluetoothScanAuthorized(context: Context): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Manifest.permission.BLUETOOTH_SCAN
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun update(context: Context, restart: Boolean) {
        val wanted = listeners.maxOfOrNull { it.scanMode() } ?: BeaconScannerMode.OFF
        if (wanted == runningMode && !restart) return
        val appContext = context.applicationContext ?: context
        val adapter = appContext.getSystemService(BluetoothManager::class.java)?.adapter
        if (runningMode != BeaconScannerMode.OFF) {
            runningMode = BeaconScannerMode.OFF
            if (adapter?.isEnabled == true && isBluetoothScanAuthorized(appContext)) {
                adapter.bluetoothLeScanner?.stopScan(callback)
            }
        }
        if (wanted == BeaconScannerMode.OFF) return
        val scanner = if (adapter?.isEnabled == true) adapter.bluetoothLeScanner else null
        val failure = when {
            !isBluetoothScanAuthorized(appContext) -> BeaconScanFailedErrorType.PERMISSION_DENIED
            scanner == null -> BeaconScanFailedErrorType.BLUETOOTH_DISABLED
            else -> null
        }
        if (failure != null) {
            notifyFailure(failure)
            return
        }
        val filter = ScanFilter.Builder()
            .setManufacturerData(APPLE_COMPANY_ID, IBEACON_PREFIX, byteArrayOf(-1, -1))
            .build()
        val settings = ScanSettings.Builder()
            .setScanMode(
                if (wanted == BeaconScannerMode.LOW_LATENCY) ScanSettings.SCAN_MODE_LOW_LATENCY
                else ScanSettings.SCAN_MODE_LOW_POWER
            )
            .build()
        runningMode = wanted
        scanner!!.startScan(listOf(filter), settings, callback)
    }

    /** Reads an iBeacon frame from an advertisement, or null when it holds none. */
    internal fun parse(record: ScanRecord?, rssi: Int): BeaconInfo? {
        val data = record?.getManufacturerSpecificData(APPLE_COMPANY_ID) ?: return null
        if (data.size < 22 || data[0] != IBEACON_PREFIX[0] || data[1] != IBEACON_PREFIX[1]) return null
        val buffer = ByteBuffer.wrap(data, 2, 20)
        val uuid = UUID(buffer.long, buffer.long)
        val major = buffer.short.toInt() and 0xFFFF
        val minor = buffer.short.toInt() and 0xFFFF
        return BeaconInfo(uuid.toString(), major, minor, rssi, Date())
    }

    private fun onResult(result: ScanResult) {
        val beacon = parse(result.scanRecord, result.rssi) ?: return
        val interested = synchronized(this) { listeners.toList() }.filter { listener ->
            listener.scanMode() != BeaconScannerMode.OFF && listener.beaconList().any {
                it.proximityUuid.equals(beacon.proximityUuid, ignoreCase = true) &&
                    (it.major == -1 || it.major == beacon.major) &&
                    (it.minor == -1 || it.minor == beacon.minor)
            }
        }
        interested.forEach { it.beaconFound(beacon) }
    }

    private fun notifyFailure(errorType: BeaconScanFailedErrorType) {
        synchronized(this) { listeners.filter { it.scanMode() != BeaconScannerMode.OFF } }
            .forEach { it.scanFailed(errorType) }
    }
}

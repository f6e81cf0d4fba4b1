// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import java.nio.ByteBuffer

/**
 * Reads a nearby beacon's state from its Eddystone-TLM telemetry frame (service data 0xFEAA,
 * frame type 0x20) and reports it once to its listener: battery in millivolts, temperature in
 * degrees Celsius, the mean time between advertisements in milliseconds and the time since power-on
 * in seconds. The scan stops when the listener is unregistered.
 */
class BeaconInfoReaderScanner {
    private var listener: BeaconInfoReaderListener? = null

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val telemetry = parse(result.scanRecord) ?: return
            val target = synchronized(this@BeaconInfoReaderScanner) { listener.also { listener = null } }
            target?.onBeaconInfoRetrieved(telemetry[0].toInt(), telemetry[1], telemetry[2].toInt(), telemetry[3].toInt())
        }
    }

    @SuppressLint("MissingPermission")
    fun registerListener(listener: BeaconInfoReaderListener, context: Context) {
        val scanner = scanner(context) ?: return
        synchronized(this) { this.listener = listener }
        val filter = ScanFilter.Builder().setServiceData(EDDYSTONE, byteArrayOf(TLM), byteArrayOf(-1)).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanner.startScan(listOf(filter), settings, callback)
    }

    @SuppressLint("MissingPermission")
    fun unregisterListener(context: Context) {
        synchronized(this) { listener = null }
        scanner(context)?.stopScan(callback)
    }

    private fun scanner(context: Context) =
        context.getSystemService(BluetoothManager::class.java)?.adapter
            ?.takeIf { it.isEnabled && BeaconScanner.isBluetoothScanAuthorized(context) }
            ?.bluetoothLeScanner

    internal companion object {
        private val EDDYSTONE = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb")
        private const val TLM: Byte = 0x20

        /** battery mV, temperature °C, mean advertising interval ms, seconds since power-on; or null. */
        fun parse(record: ScanRecord?): DoubleArray? {
            val data = record?.getServiceData(EDDYSTONE) ?: return null
            if (data.size < 14 || data[0] != TLM || data[1] != 0.toByte()) return null
            val buffer = ByteBuffer.wrap(data, 2, 12)
            val battery = buffer.short.toInt() and 0xFFFF
            val temperature = buffer.short / 256.0
            val advertisements = buffer.int.toLong() and 0xFFFFFFFFL
            val tenthsOfSecond = buffer.int.toLong() and 0xFFFFFFFFL
            val interval = if (advertisements == 0L) 0L else tenthsOfSecond * 100 / advertisements
            return doubleArrayOf(battery.toDouble(), temperature, interval.toDouble(), (tenthsOfSecond / 10).toDouble())
        }
    }
}

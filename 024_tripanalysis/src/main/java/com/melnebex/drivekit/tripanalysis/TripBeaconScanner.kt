/*
 * Runs a beacon search for a trip. startScan registers with BeaconScanner and arms a timeout. The
 * first beacon found stops that scan and is kept, and a BeaconInfoReaderScanner then reads its
 * battery level, which is written to trip metadata only while the recorder is not INACTIVE.
 * Nothing in this object clears isBeaconFound or beaconInfo, so getBeacon keeps returning the
 * found beacon afterwards.
 */
package com.melnebex.drivekit.tripanalysis

import android.os.Handler
import android.os.Looper
import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconInfoReaderListener
import com.melnebex.beaconutils.BeaconInfoReaderScanner
import com.melnebex.beaconutils.BeaconListener
import com.melnebex.beaconutils.BeaconScanFailedErrorType
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.beaconutils.BeaconScannerMode
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.tripanalysis.service.recorder.State

internal object TripBeaconScanner: BeaconListener, BeaconInfoReaderListener{

    var isBeaconFound : Boolean = false
    var beaconInfo: BeaconInfo? = null
    var infoReaderScanner: BeaconInfoReaderScanner? = null
    var handler : Handler? = null
    var isPending = false

    override fun beaconFound(beacon: BeaconInfo) {
        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)
        this.isBeaconFound = true
        this.beaconInfo = beacon


        infoReaderScanner = BeaconInfoReaderScanner().apply {
            registerListener(this@TripBeaconScanner, DriveKit.applicationContext)
        }

    }


    override fun scanFailed(errorType: BeaconScanFailedErrorType) {
        // Stop scanner
        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)
        DriveKitLog.e("DriveKit Trip Analysis", "Could not start beacon info scan for reason: $errorType")
    }

    override fun scanMode(): BeaconScannerMode {
        return BeaconScannerMode.LOW_LATENCY
    }

    override fun onBeaconInfoRetrieved(batteryLevel: Int, sensorTemperature: Double, scanningInterval: Int, scanningDuration: Int) {
        infoReaderScanner?.unregisterListener(DriveKit.applicationContext)
        this.infoReaderScanner = null
        if (DriveKitTripAnalysis.getRecorderState() != State.INACTIVE) {
            DriveKitTripAnalysis.updateTripMetaData("beaconBattery", batteryLevel.toString())
        }
    }

    internal fun startScan() {
        BeaconScanner.registerListener(this, DriveKit.applicationContext)
        // With no looper on the calling thread, any handler from an earlier call is reused; with
        // no handler at all, no timeout is posted.
        Looper.myLooper()?.let { this.handler = Handler(it) }
        // 5 * 1000 * 12 ms is 60,000 ms, a one-minute timeout.
        handler?.postDelayed({ onScanTimeout() }, 5 * 1000.toLong() * 12)
    }

    fun getBeacon(): BeaconData {
        return if (beaconInfo != null) {
            BeaconData(beaconInfo!!.proximityUuid, beaconInfo!!.major, beaconInfo!!.minor)
        } else {
            BeaconData("")
        }
    }

    override fun beaconList(): MutableList<BeaconData> {
        // Returns a new mutable copy of the configured beacons, plus the found beacon identified
        // by proximity UUID only, without major or minor.
        val beacons = TripAnalysisConfig.allBeacons.toMutableList()
        val beaconInfo = this.beaconInfo
        if (beaconInfo != null) {
            val detectedBeacon = BeaconData(beaconInfo.proximityUuid)
            beacons.add(detectedBeacon)
        }
        return beacons
    }

    /**
     * After a find, beaconFound has already unregistered the scan, so the timeout does nothing.
     */
    private fun onScanTimeout() {
        if (!isBeaconFound) {
            BeaconScanner.unregisterListener(this, DriveKit.applicationContext)
        }
    }
}

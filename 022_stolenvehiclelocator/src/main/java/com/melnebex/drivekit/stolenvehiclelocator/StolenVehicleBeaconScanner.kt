/*
 * Scans for beacons whose UUIDs are stored locally and decides how each detection is handled.
 * initialize loads the UUIDs, starts or stops scanning, collects the beacons of vehicles in beacon
 * detection mode, and registers device configuration and app-state listeners. startScanning
 * continues only when a scan is requested and the location, nearby-devices, GPS and Bluetooth
 * checks pass. It then registers with BeaconScanner and launches the sampling and transition loops
 * at most once each. beaconFound drops ignored and excluded beacons, then classifies the detection
 * against BeaconBuffer under its lock and hands that state to CurrentLocationRequest.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconListener
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.beaconutils.BeaconScannerMode
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.utils.AppStateManager
import com.melnebex.drivekit.core.utils.ConnectivityType
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode
import kotlinx.coroutines.launch

internal object StolenVehicleBeaconScanner: BeaconListener{

    /**
     * These UUIDs define the scan filter: beaconList wraps each one in a BeaconData.
     */
    var localUuids: List<String> = listOf()
    /**
     * StolenVehicleLocatorModule.beaconsToIgnoreUpdated replaces this list as a whole. Entries are
     * matched by major and minor only.
     */
    var ignoredBeacons: List<BeaconData> = listOf()
    /**
     * initialize fills this list. Detections whose major and minor match an entry are dropped
     * before any buffering.
     */
    var bufferedBeacons: List<BeaconData> = listOf()
    var performanceMode = DKScanPerformanceMode.LOW_PERFORMANCE
    /**
     * Guards scanRunning and performanceMode writes, and is also held by
     * StolenVehicleLocatorModule.clearSessionData.
     */
    val lock = Any()

    internal var scanRunning: Boolean = false
    /**
     * Both loop configs stay non-null while their listener is registered. startScanning creates a
     * loop only when its config is null, so repeated starts do not register duplicate loops.
     */
    internal var scanLoop: SamplingListenerConfig? = null
    internal var reportLoop: TransitionListenerConfig? = null

    private val deviceConfigurationListener = DeviceConfigurationChangeListener()
    private val appPerformanceListener = AppPerformanceListener()

    fun initialize(){
        localUuids = DriveKitStolenVehicleLocator.getLocalUuids()
        // With an empty UUID list there is nothing to filter on, so scanning is stopped instead.
        if (localUuids.isEmpty()) {
            this.stopScanning()
        } else {
            this.startScanning()
        }
        // beacons of the user's vehicles detected in beacon mode are never reported
        this.bufferedBeacons = DbVehicleAccess.findVehicles().execute().mapNotNull { vehicle ->
            vehicle.beacon?.takeIf { vehicle.detectionMode == DetectionMode.BEACON }?.let {
                BeaconData(it.proximityUuid, it.major, it.minor)
            }
        }

        DriveKit.addDeviceConfigurationListener(deviceConfigurationListener)
        AppStateManager.addAppStateListener(appPerformanceListener)
    }

    fun startScanning() {
        val context = DriveKit.applicationContext
        // When any check fails, the method returns without touching scanRunning or existing
        // registrations, so a scan that is already running is not stopped here.
        if (!DriveKitStolenVehicleLocator.isScanRequested() || !DiagnosisHelper.hasFineLocationPermission(context) || DiagnosisHelper.getNearbyDevicesStatus(context) == PermissionStatus.NOT_VALID ||
            !DiagnosisHelper.isActivated(context, ConnectivityType.GPS) || !DiagnosisHelper.isActivated(context, ConnectivityType.BLUETOOTH)) {
            return
        }

        synchronized(lock) {
            scanRunning = true
        }

        // StolenVehicleLocatorModule calls startScanning to switch performance mode, so this
        // registration runs again on each switch.
        BeaconScanner.registerListener(this, DriveKit.applicationContext)
        if(scanLoop == null) {
            scanLoop = SamplingListenerConfig()
            scanLoop?.let { DriveKitStolenVehicleLocator.coroutineScope.launch { registerSamplingListener(it) } }
        }
        if(reportLoop == null){
            reportLoop = TransitionListenerConfig()
            reportLoop?.let { DriveKitStolenVehicleLocator.coroutineScope.launch { registerTransitionListener(it) } }
        }
    }

    fun stopScanning() {
        synchronized(lock) {
            scanRunning = false
            // The mode resets to low on every stop, so a later start stays low unless the mode is
            // set again beforehand.
            performanceMode = DKScanPerformanceMode.LOW_PERFORMANCE
        }

        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)
        scanLoop?.let {
            // The launched coroutine keeps the captured config, so clearing the field right away
            // is safe for it, and a following startScanning can create a fresh loop.
            DriveKitStolenVehicleLocator.coroutineScope.launch { unregisterSamplingListenerCoroutine(it) }
            scanLoop = null
        }
        reportLoop?.let {
            DriveKitStolenVehicleLocator.coroutineScope.launch { unregisterTransitionListenerCoroutine(it) }
            reportLoop = null
        }
    }

    override fun beaconList(): List<BeaconData> {
        return localUuids.map { BeaconData(it) }
    }

    override fun beaconFound(beacon: BeaconInfo) {
        // The mode is read once so the whole detection is handled with one value even if the mode
        // changes concurrently.
        val scanPerformanceMode = performanceMode
        val isTripRunning = DriveKit.modules.tripAnalysis?.isTripRunning() ?: false

        val major = beacon.major
        val minor = beacon.minor
        // UUID is not compared here, so a beacon under another UUID with the same major and minor
        // is also dropped.
        if (ignoredBeacons.any { ((it.major == major) && (it.minor == minor)) }) {
            return
        }
        if (bufferedBeacons.any { ((it.major == major) && (it.minor == minor)) }) {
            return
        }

        val handleState = CurrentLocationRequest(beacon, isTripRunning, scanPerformanceMode)

        // CurrentLocationRequest is invoked while BeaconBuffer.lock is held, so the buffer cannot
        // change during handling.
        synchronized(BeaconBuffer.lock) {

            val existingBeacon = BeaconBuffer.beacons.firstOrNull { it.proximityUuid == beacon.proximityUuid && it.major == beacon.major && it.minor == beacon.minor }
            if (existingBeacon != null) {
                // a buffered beacon is handled again after 6 hours
                if (System.currentTimeMillis() - existingBeacon.detectionDate.time > 21600000L){
                    // Replacing the entry stores the new detectionDate, so the next window counts
                    // from now. For example, a sighting 7 hours after the buffered one is handled
                    // as IN_BUFFER_EXPIRED, while one after 1 hour keeps the old date, so repeated
                    // sightings do not extend the window.
                    BeaconBuffer.beacons.remove(existingBeacon)
                    BeaconBuffer.beacons.add(beacon)
                    BeaconBuffer.removeOldBeacons()

                    handleState.invoke(BeaconState.IN_BUFFER_EXPIRED)
                }
                else{
                    handleState.invoke(BeaconState.IN_BUFFER)
                }
            } else{
                BeaconBuffer.beacons.add(beacon)
                BeaconBuffer.removeOldBeacons()
                handleState.invoke(BeaconState.NEW_BEACON)
            }
        }
    }

    override fun scanMode(): BeaconScannerMode {
        val isTripRunning = DriveKit.modules.tripAnalysis?.isTripRunning() ?: false
        // LOW_ENERGY is chosen only when the app is in the background, the mode is not high and no
        // trip is running. For example, a background app with a running trip still scans at
        // LOW_LATENCY.
        val finalPerformanceMode =
            if (!AppStateManager.isAppInForeground && performanceMode != DKScanPerformanceMode.HIGH_PERFORMANCE && !isTripRunning) {
                DKScanPerformanceMode.LOW_PERFORMANCE
            } else {
                DKScanPerformanceMode.HIGH_PERFORMANCE
            }
        return when (finalPerformanceMode) {
            DKScanPerformanceMode.LOW_PERFORMANCE -> BeaconScannerMode.LOW_ENERGY
            DKScanPerformanceMode.HIGH_PERFORMANCE -> BeaconScannerMode.LOW_LATENCY
        }
    }
}

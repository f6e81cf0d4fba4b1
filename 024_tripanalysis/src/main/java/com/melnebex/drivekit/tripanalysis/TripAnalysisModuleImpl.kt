/*
 * Implements the core's trip analysis module interface by delegating to the trip analysis
 * singletons: the configuration, the post manager, the crash detection manager, the last-location
 * store and the recorder controller. One shared instance is kept in the companion object. Most
 * methods read the current configuration on every call, so their results follow configuration
 * changes made between calls. Reposting runs asynchronously on the module's coroutine scope, so
 * the call returns before any posting has finished.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.core.logs.DKBeaconConfig
import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig
import com.melnebex.drivekit.core.logs.DKConfig
import com.melnebex.drivekit.core.module.BluetoothUsage
import com.melnebex.drivekit.core.module.DKTripAnalysisModule
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.service.recorder.State

import kotlinx.coroutines.launch

internal class TripAnalysisModuleImpl: DKTripAnalysisModule {

    companion object {
        val instance = TripAnalysisModuleImpl()
    }

    /**
     * Returns at once. The repost runs in DriveKitTripAnalysis.coroutineScope, with
     * TripRepostCheckAction as the completion action in place of the usual no-op.
     */
    override fun checkTripToRepost() {
        DriveKitTripAnalysis.coroutineScope.launch {
            TripPostManager.postTrips(DKSendTrigger.DELAYED, TripRepostCheckAction)
        }
    }

    override fun getBluetoothUsage(): BluetoothUsage {
        val config = DriveKitTripAnalysis.getConfig()
        // A required setting takes precedence over a configured one. For example, beaconRequired
        // true with empty lists still gives REQUIRED. NONE is returned only when nothing is
        // required and both lists are empty.
        return when {
            config.beaconRequired || config.bluetoothDeviceRequired -> BluetoothUsage.REQUIRED
            config.allBeacons.isNotEmpty() || config.allBluetoothDevices.isNotEmpty() -> BluetoothUsage.CONFIGURED
            else -> BluetoothUsage.NONE
        }
    }

    override fun isCrashDetectionEnabled(): Boolean {
        // Two conditions must both hold: the configuration flag must be set, and the manager's
        // availability check, called with false, must pass.
        return DriveKitTripAnalysis.getConfig().crashDetection && CrashDetectionManager.isCrashDetectionAvailable(false)
    }

    override fun isCrashDetectionFeedbackEnabled(): Boolean {
        // This goes through DriveKitTripAnalysis.isCrashDetectionEnabled rather than this class's
        // method. It also needs a crash feedback configuration to be present.
        return DriveKitTripAnalysis.isCrashDetectionEnabled() && TripAnalysisConfig.crashFeedbackConfig != null
    }

    override fun tripSyncFinishedWithEndTripLocation(endTripLocations: Map<DKTransportationMeans, DKTripLocation>) {
        // The store receives one save per transportation means, in the order set by
        // TripLocationEntryComparator. No local trip id is attached, and false is passed as the
        // store's third argument.
        endTripLocations.entries
            .sortedWith(TripLocationEntryComparator())
            .forEach {
                LastTripLocationStore.save(
                    TripLocationReference(
                        localTripId = null,
                        date = it.value.date,
                        latitude = it.value.latitude,
                        longitude = it.value.longitude,
                        accuracy = it.value.accuracyMeter
                    ),
                    it.key,
                    false
                )
            }
    }

    override fun getModuleConfig(): DKConfig.TripAnalysisConfig {
        val config = DriveKitTripAnalysis.getConfig()
        // Copies the current configuration into the core's config model. Beacons and Bluetooth
        // devices are mapped from config.beacons and config.bluetoothDevices, not from the
        // allBeacons and allBluetoothDevices lists that getBluetoothUsage reads.
        return DKConfig.TripAnalysisConfig(
            isAutoStartEnabled = config.autoStartActivate,
            stopTimeout = config.stopTimeOut,
            autoCancelTripMaxSpeed = config.autoCancelTripMaxSpeed,
            isMonitoringPotentialTripStart = config.monitorPotentialTripStart,
            isBeaconRequired = config.beaconRequired,
            isBeaconAllowedToStartTrip = config.allowBeaconTripStart,
            isBluetoothDeviceRequired = config.bluetoothDeviceRequired,
            isCrashDetectionEnabled = config.crashDetection,
            isSharePositionEnabled = config.enableSharePosition,
            vehiclesConfigTakeover = config.vehiclesConfigTakeover,
            beacons = config.beacons.map { beacon ->
                DKBeaconConfig(beacon.proximityUuid, beacon.major, beacon.minor)
            },
            bluetoothDevices = config.bluetoothDevices.map { bluetoothDevice ->
                DKBluetoothDeviceConfig(bluetoothDevice.macAddress, bluetoothDevice.name)
            })
    }

    override fun isTripRunning(): Boolean {
        // Any recorder state other than INACTIVE counts as a running trip.
        return TripRecorderController.recorderState.state != State.INACTIVE
    }

    override fun reset() {
        // The stored configuration is reset first and session data is cleared after it.
        // clearSessionData on its own leaves the configuration in place.
        TripAnalysisConfig.reset()
        DriveKitTripAnalysis.clearSessionData()
        DriveKitLog.i("DriveKit Trip Analysis", "Module has been reset")
    }

    override fun clearSessionData() {
        DriveKitTripAnalysis.clearSessionData()
    }
}

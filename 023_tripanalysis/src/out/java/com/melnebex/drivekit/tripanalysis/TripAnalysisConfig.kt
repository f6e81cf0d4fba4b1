/*
 * Holds the process-wide trip analysis settings in one singleton: required beacon and Bluetooth
 * flags, stop timeout, current vehicle and its beacons and devices, notification, listeners, and
 * auto-start and crash options. Code outside the module can read the properties, but the internal
 * setters mean only this module can write them. reset restores the flags, timeout, beacons and
 * devices to the defaults declared here, passes the matching preference keys to
 * DriveKitSharedPreferencesUtils.remove, and then calls cleanSessionData, which does the same for
 * the per-vehicle values. getAllBeacons and getAllBluetoothDevices merge the user-level and
 * vehicle-level lists for callers.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.beaconutils.BeaconData
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.melnebex.drivekit.tripanalysis.entity.DKNotification
import com.melnebex.drivekit.tripanalysis.entity.TripNotification
import com.melnebex.drivekit.tripanalysis.entity.TripVehicle
import com.melnebex.drivekit.tripanalysis.listener.TripListenerBroadcaster
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackConfig

internal object TripAnalysisConfig {

    var beaconRequired = false
        internal set
    var bluetoothDeviceRequired = false
        internal set
    var enableSharePosition = false
        internal set
    /**
     * The default of 240 is written again in reset, so the two places must change together; the
     * same holds for autoCancelTripMaxSpeed and its 200.0.
     */
    var stopTimeOut: Int = 240
        internal set

    var vehicleId: String? = null
        internal set
    var vehicle: TripVehicle = TripVehicle()
        internal set

    private var internalTripNotification: TripNotification? = null
    /**
     * Callers never get null here. If nothing has been set, the first read stores
     * TripNotification.default() and returns it, and later reads return that same stored instance
     * until the setter replaces it.
     */
    var tripNotification: TripNotification
        get() {
            if(internalTripNotification == null){
                internalTripNotification = TripNotification.default()
            }
            return internalTripNotification!!
        }
        internal set(value) {
            internalTripNotification = value
        }

    internal var notification: (() -> DKNotification)? = null

    var beacons: List<BeaconData> = listOf()
        internal set
    var bluetoothDevices: List<BluetoothData> = listOf()
        internal set
    var beaconsVehicles: List<BeaconData> = listOf()
        internal set
    var bluetoothDevicesVehicles: List<BluetoothData> = listOf()
        internal set

    internal val tripListeners = TripListenerBroadcaster()
    var autostart: Boolean = false
        internal set
    var crashDetection: Boolean = true
        internal set
    var vehicleAutoStart = true
        internal set
    var vehiclesConfigTakeover = false
        internal set
    var autoCancelTripMaxSpeed = 200.0
        internal set
    var monitorPotentialTripStart = false
        internal set
    var crashFeedbackConfig: DKCrashFeedbackConfig? = null
        internal set
    var allowBeaconTripStart = true
        internal set

    /**
     * True only when both flags are true. With the declared defaults, false and true, it stays
     * false until autostart is enabled.
     */
    val autoStartActivate: Boolean
        get() = autostart && vehicleAutoStart

    /**
     * Each assignment is paired with the preference key it clears, and all the keys go to a single
     * remove call at the end. The call to cleanSessionData afterwards means reset clears the
     * vehicle session state as well.
     */
    internal fun reset() {
        val keys = mutableListOf<String>()

        keys.let {
            stopTimeOut = 240
            it.add("drivekit-time-out")
            beaconRequired = false
            it.add("drivekit-beacon-required")
            bluetoothDeviceRequired = false
            it.add("drivekit-bluetooth-device-required")
            enableSharePosition = false
            it.add("drivekit-share-position")
            beacons = listOf()
            it.add("drivekit-beacons")
            bluetoothDevices = listOf()
            it.add("drivekit-bluetooth-devices")
            crashDetection = true
            it.add("drivekit-crash-detection")
            crashFeedbackConfig = null
            it.add("drivekit-crash-detection-user-feedback-config")
            autostart = false
            it.add("drivekit-autostart")
            vehicleAutoStart = true
            vehiclesConfigTakeover = false
            it.add("drivekit-vehicles-config-takeover")
            monitorPotentialTripStart = false
            it.add("drivekit-monitor-potential-trip-start")
            allowBeaconTripStart = true
            it.add("drivekit-allow-beacon-trip-start")
            autoCancelTripMaxSpeed = 200.0
            it.add("drivekit-auto-cancel-trip-max-speed")
            DriveKitSharedPreferencesUtils.remove(it)
        }
        cleanSessionData()
    }

    internal fun cleanSessionData() {
        val keys = mutableListOf<String>()

        keys.let {
            this.vehicleId = null
            it.add("drivekit-vehicle-id")
            this.vehicle = TripVehicle()
            it.add("drivekit-vehicle")
            this.beaconsVehicles = listOf()
            it.add("drivekit-vehicles-beacons")
            this.bluetoothDevicesVehicles = listOf()
            it.add("drivekit-vehicles-bluetooth-devices")
            DriveKitSharedPreferencesUtils.remove(it)
        }
    }

    /**
     * Puts the user beacons first, in their order, then adds each vehicle beacon not already
     * present by equals. For beacons [A, B] and vehicle beacons [B, C] it returns [A, B, C].
     * Duplicates within beacons itself are kept.
     */
    fun getAllBeacons(): List<BeaconData> {
        val mergedBeacons = mutableListOf<BeaconData>()
        mergedBeacons.addAll(beacons)
        beaconsVehicles.forEach {
            if (!mergedBeacons.contains(it)) {
                mergedBeacons.add(it)
            }
        }
        return mergedBeacons
    }

    /**
     * Same merge as getAllBeacons, applied to Bluetooth devices, and it builds a new list on each
     * call.
     */
    fun getAllBluetoothDevices(): List<BluetoothData> {
        val mergedBluetoothDevices = mutableListOf<BluetoothData>()
        mergedBluetoothDevices.addAll(bluetoothDevices)
        bluetoothDevicesVehicles.forEach {
            if (!mergedBluetoothDevices.contains(it)) {
                mergedBluetoothDevices.add(it)
            }
        }
        return mergedBluetoothDevices
    }

    /**
     * Returns false when no listener is registered or when the stored validity flag reads false.
     */
    fun checkListenerValidity(): Boolean {
        return tripListeners.listeners.isNotEmpty() && isApiKeyValid()
    }

    /**
     * A missing drivekit-is-valid value reads as true, so the key counts as valid until a false is
     * stored.
     */
    internal fun isApiKeyValid(): Boolean {
        return DriveKitSharedPreferencesUtils.getBoolean("drivekit-is-valid", true)
    }
}

package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.melnebex.drivekit.tripanalysis.entity.DKNotification
import com.melnebex.drivekit.tripanalysis.entity.TripNotification
import com.melnebex.drivekit.tripanalysis.entity.TripVehicle
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackConfig

object TripAnalysisConfig {

    /**
     * The time the SDK will wait for the return of movement after having detected the absence of
     * movement (possible end of trip).
     *
     * This timer will be register into the internal storage with the key: "drivekit-time-out".
     */
    var stopTimeOut: Int = 240
        internal set

    /**
     * Indicating whether the SDK should always detect the vehicle with a specific beacon to allow its recording or not
     *
     * This value will be register into the internal storage with the key: "drivekit-beacon-required".
     */
    var beaconRequired: Boolean = false
        internal set

    /**
     * Indicating whether the SDK should always detect the vehicle with a specific bluetooth device to allow its recording or not
     *
     * This value will be register into the internal storage with the key: "drivekit-bluetooth-device-required".
     */
    var bluetoothDeviceRequired: Boolean = false
        internal set

    /**
     * Indicating whether or not you accept that the position of the person during the trip can be
     * shared with the entity who invite the user (can be an employer)
     *
     * This value will be register into the internal storage with the key: "drivekit-share-position".
     */
    var enableSharePosition: Boolean = false
        internal set

    /**
     * Returns the identified vehicle identifier.
     *
     * Saved into the internal storage with the key "drivekit-vehicle-id".
     */
    var vehicleId: String? = null
        internal set

    /**
     * The current vehicle
     */
    var vehicle: TripVehicle = TripVehicle()
        internal set

    /**
     * The notification for the trip recording service
     */
    private var internalTripNotification: TripNotification? = null
    var tripNotification: TripNotification
        get() {
            // Builds the default notification on first read and stores it, so later reads get the
            // same instance until the setter replaces it.
            return internalTripNotification ?: run {
                val defaultTripNotification = TripNotification.default()
                internalTripNotification = defaultTripNotification
                defaultTripNotification
            }
        }
        internal set(value) {
            internalTripNotification = value
        }

    /**
     * A function that returns the notification to display.
     */
    internal var notification: (() -> DKNotification)? = null

    /**
     * The beacons to ignore during trip recording
     *
     * Saved into the internal storage with the key "drivekit-beacons".
     */
    var beacons: List<BeaconData> = listOf()
        internal set(value) {
            field = value
            // Every assignment, including the one in reset(), passes the new list to the stolen
            // vehicle locator module; nothing is sent when that module is absent.
            DriveKit.modules.stolenVehicleLocator?.beaconsToIgnoreUpdated(value)
        }

    /**
     * The bluetooth devices to ignore during trip recording
     *
     * Saved into the internal storage with the key "drivekit-bluetooth-devices".
     */
    var bluetoothDevices: List<BluetoothData> = listOf()
        internal set


    /**
     * The beacons of the user's vehicles
     *
     * Saved into the internal storage with the key "drivekit-vehicles-beacons".
     */
    var beaconsVehicles: List<BeaconData> = listOf()
        internal set

    /**
     * The bluetooth devices of the user's vehicles
     *
     * Saved into the internal storage with the key "drivekit-vehicles-bluetooth-devices".
     */
    var bluetoothDevicesVehicles: List<BluetoothData> = listOf()
        internal set

    @get:JvmName("getTripListeners")
    internal val tripListeners: TripListenerDispatcher = TripListenerDispatcher()


    var autostart: Boolean = false
        internal set

    var crashDetection: Boolean = true
        internal set

    var vehicleAutoStart: Boolean = true
        internal set

    var vehiclesConfigTakeover: Boolean = false
        internal set

    var autoCancelTripMaxSpeed: Double = 200.0
        internal set

    var monitorPotentialTripStart: Boolean = false
        internal set

    var crashFeedbackConfig: DKCrashFeedbackConfig? = null
        internal set

    var allowBeaconTripStart = true
        internal set


    /**
     * True only when both the global autostart and the vehicle autostart are on.
     */
    val autoStartActivate: Boolean
        get() = autostart && vehicleAutoStart


    /**
     * Restores every setting to its default and deletes all the stored keys in one batch, then
     * clears the session data too.
     */
    internal fun reset() {
        val prefixed = arrayListOf<String>()

        stopTimeOut = 240
        prefixed.add("drivekit-time-out")

        beaconRequired = false
        prefixed.add("drivekit-beacon-required")

        bluetoothDeviceRequired = false
        prefixed.add("drivekit-bluetooth-device-required")

        enableSharePosition = false
        prefixed.add("drivekit-share-position")

        beacons = listOf()
        prefixed.add("drivekit-beacons")

        bluetoothDevices = listOf()
        prefixed.add("drivekit-bluetooth-devices")

        crashDetection = true
        prefixed.add("drivekit-crash-detection")

        crashFeedbackConfig = null
        prefixed.add("drivekit-crash-detection-user-feedback-config")

        autostart = false
        prefixed.add("drivekit-autostart")

        vehicleAutoStart = true
        vehiclesConfigTakeover = false
        prefixed.add("drivekit-vehicles-config-takeover")

        monitorPotentialTripStart = false
        prefixed.add("drivekit-monitor-potential-trip-start")

        allowBeaconTripStart = true
        prefixed.add("drivekit-allow-beacon-trip-start")

        autoCancelTripMaxSpeed = 200.0
        prefixed.add("drivekit-auto-cancel-trip-max-speed")

        // Deletes the stored keys only after the in-memory values have been reset, in a single
        // call.
        DriveKitSharedPreferencesUtils.remove(prefixed)

        cleanSessionData()
    }

    /**
     * Clears only the identified vehicle and its beacons and bluetooth devices; the settings
     * handled by reset() stay as they are.
     */
    internal fun cleanSessionData() {
        val prefixed = arrayListOf<String>()
        vehicleId = null
        prefixed.add("drivekit-vehicle-id")

        vehicle = TripVehicle()
        prefixed.add("drivekit-vehicle")

        beaconsVehicles = listOf()
        prefixed.add("drivekit-vehicles-beacons")

        bluetoothDevicesVehicles = listOf()
        prefixed.add("drivekit-vehicles-bluetooth-devices")


        DriveKitSharedPreferencesUtils.remove(prefixed)
    }


    /**
     * Returns the ignored beacons first, then the vehicle beacons not already in that list (by
     * equals). For example, beacons [A, B] and vehicle beacons [B, C] give [A, B, C]. Duplicates
     * inside beacons itself are kept.
     */
    val allBeacons: List<BeaconData> get() {
        val allBeacons = mutableListOf<BeaconData>()
        allBeacons.addAll(beacons)
        beaconsVehicles.forEach { beacon ->
            if (!allBeacons.contains(beacon)) {
                allBeacons.add(beacon)
            }
        }
        return allBeacons
    }

    /**
     * Same merge as getAllBeacons(): the ignored devices come first, then the vehicle devices not
     * already present.
     */
    val allBluetoothDevices: List<BluetoothData> get() {
        val allBluetoothDevices = mutableListOf<BluetoothData>()
        allBluetoothDevices.addAll(bluetoothDevices)
        bluetoothDevicesVehicles.forEach { bluetoothData ->
            if (!allBluetoothDevices.contains(bluetoothData)) {
                allBluetoothDevices.add(bluetoothData)
            }
        }
        return allBluetoothDevices
    }

    /**
     * True only when at least one listener is registered and the API key is not flagged invalid.
     */
    fun checkListenerValidity(): Boolean {
        return (tripListeners.listeners.isNotEmpty() && isApiKeyValid)
    }

    internal val isApiKeyValid: Boolean
        // A missing flag counts as valid.
        get() = DriveKitSharedPreferencesUtils.getBoolean("drivekit-is-valid", true)
}

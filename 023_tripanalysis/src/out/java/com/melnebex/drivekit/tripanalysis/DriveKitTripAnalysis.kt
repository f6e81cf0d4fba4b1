/*
 * Serves as the trip analysis module's public facade: a Kotlin object that holds module state,
 * implements the core module interface and reacts to device configuration events. initialize reads
 * the persisted options from shared preferences back into the TripAnalysisConfig singleton. It
 * then wires listeners, the Bluetooth receiver, geofences and the beacon scanner. It must run
 * before any method that calls checkInitialization or configureBeaconScanner, because those throw
 * DriveKitTripAnalysisNotInitialized until it has. Most public setters update TripAnalysisConfig
 * in memory and then write the same value under a fixed preference key, so the next initialize can
 * reload it. Trip control, last-location, metadata, working-hours and crash-feedback calls
 * delegate to TripRecorder, LastTripLocationStore, NetworkingTaskManager and CrashFeedbackHelper,
 * and clearSessionData undoes this session state.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import com.melnebex.beaconutils.BeaconData
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.core.logs.DKBeaconConfig
import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig
import com.melnebex.drivekit.core.logs.DKConfig
import com.melnebex.drivekit.core.module.BluetoothUsage
import com.melnebex.drivekit.core.module.DKTripAnalysisModule
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DKWorkManager
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.DriveKitUtils
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.core.utils.PermissionType
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothHelper
import com.melnebex.drivekit.tripanalysis.entity.DKNotification
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.melnebex.drivekit.tripanalysis.entity.TripNotification
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.entity.TripResponseError
import com.melnebex.drivekit.tripanalysis.entity.TripResponseInfo
import com.melnebex.drivekit.tripanalysis.entity.TripVehicle
import com.melnebex.drivekit.tripanalysis.entity.toTripVehicle
import com.melnebex.drivekit.tripanalysis.exception.DriveKitTripAnalysisNotInitialized
import com.melnebex.drivekit.tripanalysis.listener.BluetoothStateListener
import com.melnebex.drivekit.tripanalysis.listener.GpsStateListener
import com.melnebex.drivekit.tripanalysis.listener.TripAnalysisBootListener
import com.melnebex.drivekit.tripanalysis.listener.VehicleUpdateConfigListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackConfig
import com.melnebex.drivekit.tripanalysis.model.currenttripinfo.CurrentTripInfo
import com.melnebex.drivekit.tripanalysis.model.currenttripinfo.DKTripInfo
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController
import com.melnebex.drivekit.tripanalysis.networking.TripPostManager
import com.melnebex.drivekit.tripanalysis.networking.TripSharingEventType
import com.melnebex.drivekit.tripanalysis.receiver.BluetoothReceiver
import com.melnebex.drivekit.tripanalysis.service.autostart.AutoStartSession
import com.melnebex.drivekit.tripanalysis.service.autostart.BeaconAutoStartListener
import com.melnebex.drivekit.tripanalysis.service.autostart.ConnectedCarAutoStart
import com.melnebex.drivekit.tripanalysis.service.autostart.GeofenceManager
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashDetectionManager
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackHelper
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.DKCrashFeedbackListener
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.SensorDataFeedbackSender
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.LastTripLocationStore
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.TripLocationDateComparator
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.model.LastTripLocation
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.service.tripsharing.TripSharingLinkManager
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursDayConfigurationDataRequest
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursQueryListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursResponder
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursQueryListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursRequestListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursResponder
import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursDataRequest
import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursHelper
import com.melnebex.drivekit.tripanalysis.utils.TripResponseStatus
import com.melnebex.drivekit.tripanalysis.utils.hasValidComment
import com.melnebex.drivekit.tripanalysis.utils.hasValidScores
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.ReplaceWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * Being a Kotlin object, its state lasts as long as the process. The init block below runs on
 * first access to any member, so merely reading a property registers the boot, GPS and Bluetooth
 * state listeners.
 */
object DriveKitTripAnalysis : DKTripAnalysisModule,
    DKDeviceConfigurationListener {

    const val TAG = "DriveKit Trip Analysis"

    /**
     * Main.immediate runs launched work at once when the caller is already on the main thread
     * instead of posting it. The SupervisorJob keeps one failed child from cancelling the scope,
     * so later checkTripToRepost calls can still launch.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * One shared instance is registered with DbVehicleAccess on every pass through the manual
     * initialize branch and is also invoked directly once per pass.
     */
    private val vehicleUpdateListener = VehicleUpdateConfigListener()

    /**
     * Assigned only through setCrashFeedbackListener; null means no crash feedback callback is
     * installed.
     */
    internal var crashFeedbackListener: DKCrashFeedbackListener? = null

    /**
     * Raised by configureBeaconScanner when beacons are configured but Bluetooth scanning is not
     * yet authorized. onDeviceConfigurationChanged clears it and re-registers the beacon listener
     * once the nearby-devices permission becomes valid.
     */
    private var isBluetoothScannerConfigurationPending: Boolean = false

    /**
     * Only the manual initialize branch sets this to true, and nothing in this object sets it back
     * to false. isConfigured returns it, so every checkInitialization guard and
     * configureBeaconScanner depend on it.
     */
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    val tripSharing = TripSharing

    private val bootListener = TripAnalysisBootListener()
    private val gpsStateChangeListener = GpsStateListener()
    private val bluetoothStateChangeListener = BluetoothStateListener()

    /**
     * Runs once, on the object's first access and before initialize, so these listeners are
     * attached even if the module is never initialized.
     */
    init {
        DriveKitUtils.addBootListener(bootListener)
        DriveKitUtils.addGpsStateChangeListener(gpsStateChangeListener)
        DriveKitUtils.addBluetoothStateChangeListener(bluetoothStateChangeListener)
    }

    @JvmStatic
    fun configureNotification(notificationProvider: () -> DKNotification) {
        // Stores the provider function itself rather than a built notification, so no
        // DKNotification is produced by this call; one is produced only when the stored function
        // is invoked.
        getConfig().notification = notificationProvider
    }

    @JvmStatic
    val isCrashDetectionAvailable: Boolean
        get() = CrashDetectionManager.checkAvailability(true)

    @JvmStatic
    var autoCancelTripMaxSpeed: Double
        get() = getConfig().autoCancelTripMaxSpeed
        set(value) {
            // Clamps into the closed range 50.0 to 1500.0. For example, 2000.0 becomes 1500.0 and
            // 10.0 becomes 50.0, each with an error log, while 120.0 passes through unchanged and
            // silently.
            val safeValue = value.coerceIn(50.00, 1500.00)
            if (value != safeValue) DriveKitLog.e(
                TAG,
                "autoCancelTripMaxSpeed value ($value) must be between 50.0 inclusive and 1500.0 inclusive. It has been forced to $safeValue"
            )
            getConfig().autoCancelTripMaxSpeed = safeValue
            // Persisted as a Float, so the restore in initialize reads it with getFloat and widens
            // it back to Double. That restore assigns through this setter, so the value is clamped
            // and the key rewritten again.
            DriveKitSharedPreferencesUtils.setFloat(optionName = "drivekit-auto-cancel-trip-max-speed", float = safeValue.toFloat())
        }

    @JvmStatic
    var monitorPotentialTripStart: Boolean
        get() = getConfig().monitorPotentialTripStart
        set(value) {
            getConfig().monitorPotentialTripStart = value
            DriveKitSharedPreferencesUtils.setBoolean(optionName = "drivekit-monitor-potential-trip-start", value = value)

            // When autoStartActivate is true the new value is only stored. Otherwise
            // activateAutoStart reapplies the current autostart and vehicle autostart flags with
            // the new value; that call throws DriveKitTripAnalysisNotInitialized before
            // initialization, so this setter does too on that path.
            if (!getConfig().autoStartActivate) {
                activateAutoStart(
                    activate = getConfig().autostart,
                    vehicleActivate = getConfig().vehicleAutoStart,
                    potentialTripStart = value
                )
            }
        }

    @JvmStatic
    var allowBeaconTripStart: Boolean
        get() = getConfig().allowBeaconTripStart
        set(value) {
            // The flag is only stored, persisted and logged; nothing here touches the beacon
            // scanner. The restore in initialize passes true as its fallback when reading the key.
            getConfig().allowBeaconTripStart = value
            DriveKitSharedPreferencesUtils.setBoolean(optionName = "drivekit-allow-beacon-trip-start", value = value)
            if (value) {
                DriveKitLog.i(TAG, "Beacon detection config: allowed to start a trip")
            }else {
                DriveKitLog.i(TAG, "Beacon detection config: not allowed to start a trip")
            }

        }
    @JvmStatic
    var tripNotification: TripNotification
        get() = getConfig().tripNotification
        set(value) {
            getConfig().tripNotification = value
            // Each assignment recreates the channel from channelId and channelName. On Android 8
            // and later a notification needs an existing channel before it can be posted.
            createChannelNotification(value.channelId, value.channelName)
        }

    @JvmStatic
    fun initialize(
        tripNotification: TripNotification,
        tripListener: TripListener? = null
    ) {
        // Delegates the core DriveKit setup check before any trip analysis state is touched.
        DriveKit.checkInitialization()
        // This branch applies only the notification and an optional listener, and is taken when
        // auto-initialization is on and the module is already initialized. If either condition
        // fails, including a first manual call while auto-init is enabled, the full setup in the
        // else branch runs.
        if (DriveKit.isAutoInitEnabled(DriveKit.applicationContext) && isConfigured()) {
            DriveKitLog.i(
                TAG,
                "The auto-initialization is enabled. It is not necessary to manually initialize this module."
            )
            this.tripNotification = tripNotification
            if (tripListener != null) {
                DriveKitLog.i(
                    TAG,
                    "To register a tripListener, you can call the method: `addTripListener(listener: TripListener)`."
                )
                addTripListener(tripListener)
            }
        } else {
            // Only the first manual call logs the permission state, sets isInitialized and
            // registers the Bluetooth receiver and trip-sharing listener. The other registration
            // and restore steps below run on every call through this branch, including repeated
            // ones.
            val isFirstInit = !isConfigured()
            // isFirstInit was captured before isInitialized flips to true below, so on the first
            // pass both this check and the later isFirstInit guards agree that setup is new.
            if (isConfigured()) {
                DriveKitLog.i(TAG, "The module has already been initialized")
            } else {
                // The four status checks below only feed the log line; none of their results gates
                // any later step.
                val isLocationPermissionGranted =
                    DiagnosisHelper.getPermissionStatus(
                        DriveKit.applicationContext,
                        PermissionType.LOCATION
                    ) == PermissionStatus.VALID
                val isActivityPermissionGranted =
                    DiagnosisHelper.getPermissionStatus(
                        DriveKit.applicationContext,
                        PermissionType.ACTIVITY
                    ) == PermissionStatus.VALID
                val isBluetoothPermissionGranted =
                    DiagnosisHelper.getPermissionStatus(
                        DriveKit.applicationContext,
                        PermissionType.NEARBY
                    ) == PermissionStatus.VALID
                // A VALID battery status is written to the log as DISABLED optimisations, and any
                // other status as ENABLED.
                val hasDisabledBatteryOptimisations = DiagnosisHelper.getBatteryOptimizationsStatus(DriveKit.applicationContext) == PermissionStatus.VALID

                DriveKitLog.i(
                    TAG,
                    "Initialization (LOCATION_ACCESS=${
                        if (isLocationPermissionGranted) "GRANTED" else "DENIED"
                    } | ACTIVITY_ACCESS=${
                        if (isActivityPermissionGranted) "GRANTED" else "DENIED"
                    } | BLUETOOTH_ACCESS=${
                        if (isBluetoothPermissionGranted) "GRANTED" else "DENIED"
                    } | BATTERY_OPTIMISATION=${
                        if (hasDisabledBatteryOptimisations) "DISABLED" else "ENABLED"
                    })"
                )
                // The only assignment of true. It comes before the restore steps so that setters
                // and configureBeaconScanner, which they call, pass their initialization checks.
                isInitialized = true
            }

            // Register DeviceConfigurationListener
            DriveKit.addDeviceConfigurationListener(this)

            // Add DriveKitTripAnalysis module in DriveKit object
            DriveKit.modules.tripAnalysis = this

            // Set the trip notification and create its channel
            this.tripNotification = tripNotification

            // Register TripListener
            tripListener?.let { addTripListener(it) }

            // Register DriveKitListener
            if (isFirstInit) addDriveKitTripListener()

            // Migrate existing configuration to the latest
            manageMigration()

            // Each restore block copies a value only when its key exists. An absent key leaves
            // TripAnalysisConfig's current value untouched instead of applying the default passed
            // to the getter.
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-autostart")) {
                TripAnalysisConfig.autostart = DriveKitSharedPreferencesUtils.getBoolean(
                    optionName = "drivekit-autostart",
                    defaultValue = false
                )
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-crash-detection")) {
                TripAnalysisConfig.crashDetection =
                    DriveKitSharedPreferencesUtils.getBoolean(
                        optionName = "drivekit-crash-detection",
                        defaultValue = false
                    )
                // The restore goes through activateCrashDetection, which writes the same
                // preference again and stops CrashDetectionManager when the flag is false or
                // detection is unavailable.
                activateCrashDetection(TripAnalysisConfig.crashDetection)
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-crash-detection-user-feedback-config")) {
                val crashFeedbackConfig =
                    DriveKitSharedPreferencesUtils.getSerializable(
                        optionName = "drivekit-crash-detection-user-feedback-config",
                        clazz = DKCrashFeedbackConfig::class.java
                    ) as? DKCrashFeedbackConfig
                if (crashFeedbackConfig != null) {
                    TripAnalysisConfig.crashFeedbackConfig = crashFeedbackConfig
                    // enableCrashFeedback also calls activateCrashDetection(true). A stored
                    // feedback config therefore turns crash detection on and persists that, even
                    // when the crash-detection key just restored was false.
                    enableCrashFeedback(crashFeedbackConfig)
                }
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-beacon-required")) {
                TripAnalysisConfig.beaconRequired =
                    DriveKitSharedPreferencesUtils.getBoolean(
                        optionName = "drivekit-beacon-required",
                        defaultValue = false
                    )
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-bluetooth-device-required")) {
                TripAnalysisConfig.bluetoothDeviceRequired =
                    DriveKitSharedPreferencesUtils.getBoolean(
                        optionName = "drivekit-bluetooth-device-required",
                        defaultValue = false
                    )
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-share-position")) {
                TripAnalysisConfig.enableSharePosition = DriveKitSharedPreferencesUtils.getBoolean(
                    optionName = "drivekit-share-position",
                    defaultValue = false
                )
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-vehicle-id")) {
                TripAnalysisConfig.vehicleId = DriveKitSharedPreferencesUtils.getString(
                    optionName = "drivekit-vehicle-id"
                )
            }
            // Reads the TripVehicle form. manageMigration ran earlier in this method and, when the
            // stored version was below 1, already replaced a legacy Vehicle under this same key
            // with its TripVehicle form.
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-vehicle")) {
                val vehicle = DriveKitSharedPreferencesUtils.getSerializable(
                    optionName = "drivekit-vehicle",
                    clazz = TripVehicle::class.java
                ) as? TripVehicle
                if (vehicle != null) {
                    TripAnalysisConfig.vehicle = vehicle
                }
            }
            // 240 is only the getter's fallback; values saved through setStopTimeOut are already
            // clamped to 120..480.
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-time-out")) {
                TripAnalysisConfig.stopTimeOut = DriveKitSharedPreferencesUtils.getInt(
                    optionName = "drivekit-time-out",
                    defaultValue = 240
                )
            }
            // Either key triggers reading both lists. The scanner is then configured once, with
            // TripAnalysisConfig.allBeacons, rather than once per list.
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-beacons") ||
                DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-vehicles-beacons")
            ) {
                val beaconDataListType = object : TypeToken<List<BeaconData>>() {}.type
                TripAnalysisConfig.beacons = DriveKitSharedPreferencesUtils.getSerializableList(
                    optionName = "drivekit-beacons",
                    type = beaconDataListType
                )
                TripAnalysisConfig.beaconsVehicles = DriveKitSharedPreferencesUtils.getSerializableList(
                    optionName = "drivekit-vehicles-beacons",
                    type = beaconDataListType
                )

                configureBeaconScanner(TripAnalysisConfig.allBeacons)
            }
            // Bluetooth device lists are only copied into the config here; no scanner or receiver
            // call follows them.
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-bluetooth-devices") ||
                DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-vehicles-bluetooth-devices")
            ) {
                val bluetoothDeviceType = object : TypeToken<List<BluetoothData>>() {}.type
                TripAnalysisConfig.bluetoothDevices = DriveKitSharedPreferencesUtils.getSerializableList(
                    optionName = "drivekit-bluetooth-devices",
                    type = bluetoothDeviceType
                )
                TripAnalysisConfig.bluetoothDevicesVehicles = DriveKitSharedPreferencesUtils.getSerializableList(
                    optionName = "drivekit-vehicles-bluetooth-devices",
                    type = bluetoothDeviceType
                )
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-vehicles-config-takeover")) {
                TripAnalysisConfig.vehiclesConfigTakeover = DriveKitSharedPreferencesUtils.getBoolean(
                    optionName = "drivekit-vehicles-config-takeover",
                    defaultValue = false
                )
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-auto-cancel-trip-max-speed")) {
                // Assigning through the property setter clamps the value again and rewrites the
                // Float preference.
                autoCancelTripMaxSpeed = DriveKitSharedPreferencesUtils.getFloat(optionName = "drivekit-auto-cancel-trip-max-speed").toDouble()
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-monitor-potential-trip-start")) {
                // Goes through the setter, which may call activateAutoStart. That call's
                // initialization check passes because isInitialized is always true by this point
                // in this branch.
                monitorPotentialTripStart = DriveKitSharedPreferencesUtils.getBoolean(optionName = "drivekit-monitor-potential-trip-start", defaultValue = false)
            }
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-allow-beacon-trip-start")) {
                // Uses true as the fallback, unlike the other Boolean restores in this method,
                // which fall back to false.
                allowBeaconTripStart = DriveKitSharedPreferencesUtils.getBoolean(optionName = "drivekit-allow-beacon-trip-start", defaultValue = true)
            }

            // Register VehicleUpdateListener
            DbVehicleAccess.registerListener(
                DriveKitTripAnalysis::class.java.simpleName,
                vehicleUpdateListener
            )
            // Invoked directly once so the current vehicle data is applied now, not only on the
            // next database change.
            vehicleUpdateListener.onVehicleUpdated()

            // Register bluetoothReceiver
            if (isFirstInit) registerBluetoothReceiver()

            // Initializes geofence manager
            GeofenceManager.initialize()

            // Registers the car connection observer
            ConnectedCarAutoStart.registerCarConnectionObserver()

            // log ActivityRecognition last update
            logActivityRecognitionLastUpdate()
        }
    }

    /**
     * Upgrades stored preferences to internal version 3. Upgrade steps run only when a version key
     * already exists, so a fresh install skips them and just records 3. Steps are cumulative: a
     * stored 1 skips the vehicle conversion but runs the worker cancellation and the location move
     * before 3 is written. On later calls the checks all fail and only the rewrite of 3 happens.
     */
    private fun manageMigration() {
        if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-tripanalysis-internal-version")
        ) {
            val cacheVersion = DriveKitSharedPreferencesUtils.getInt(
                optionName = "drivekit-tripanalysis-internal-version",
                defaultValue = 0
            )
            // Logging only; a stored 3 still reaches the checks below, and each of them is false.
            if (cacheVersion != 3) {
                DriveKitLog.i(
                    TAG,
                    "Migrate module from version $cacheVersion to 3"
                )
            }

            // Upgrade from version 0 to version 1
            if (cacheVersion < 1) {
                // Version 0 stored a Vehicle entity under drivekit-vehicle. setVehicle overwrites
                // that key with the converted TripVehicle, which is the type initialize later
                // reads.
                val oldVehicle =
                    DriveKitSharedPreferencesUtils.getSerializable(
                        optionName = "drivekit-vehicle",
                        clazz = Vehicle::class.java
                    ) as? Vehicle

                if (oldVehicle != null) {
                    setVehicle(oldVehicle.toTripVehicle())
                }
            }

            if (cacheVersion < 2) {
                // Work queued under the repost tag by version 1 data is cancelled rather than
                // carried over.
                DKWorkManager.get().cancelAllWorkByTag("drivekit-repost-trip-worker-tag")
            }

            // Upgrade from version 2 to version 3
            if (cacheVersion < 3) {
                (DriveKitSharedPreferencesUtils.getSerializable(
                    optionName = "drivekit-last-valid-trip-location",
                    clazz = LastTripLocation::class.java
                ) as? LastTripLocation)?.let {
                    // The single legacy location becomes the UnknownVehicle entry of the per-means
                    // map. Keys are replaced by each means' key value and wrapped in a
                    // java.util.HashMap before the map is serialized.
                    val lastValidTripsLocations = hashMapOf<DKTransportationMeans, LastTripLocation>(
                        DKTransportationMeans.UnknownVehicle to it
                    )
                    DriveKitSharedPreferencesUtils.setSerializable(
                        optionName = "drivekit-last-valid-trips-locations",
                        serializable = HashMap(lastValidTripsLocations.mapKeys { entry -> entry.key.key })
                    )
                    // Runs only after the new map has been written, so an exception from
                    // setSerializable leaves the old key in place.
                    DriveKitSharedPreferencesUtils.remove(optionName = "drivekit-last-valid-trip-location")
                }
            }
        }
        // Also runs when no version key existed, which marks fresh installs as already current.
        DriveKitSharedPreferencesUtils.setInt(
            optionName = "drivekit-tripanalysis-internal-version",
            value = 3
        )
    }

    /**
     * Returns immediately; DelayedTripRepostJob runs inside a coroutine on coroutineScope.
     */
    override fun checkTripToRepost() {
        coroutineScope.launch { DelayedTripRepostJob() }
    }

    /**
     * A required flag wins over the lists: beaconRequired true gives REQUIRED even with nothing
     * configured. With neither flag set, empty beacon and device lists give NONE, and a single
     * configured beacon gives CONFIGURED.
     */
    override fun getBluetoothUsage(): BluetoothUsage {
        val config = getConfig()
        return when {
            config.beaconRequired || config.bluetoothDeviceRequired -> BluetoothUsage.REQUIRED
            config.allBeacons.isEmpty() && config.allBluetoothDevices.isEmpty() -> BluetoothUsage.NONE
            else -> BluetoothUsage.CONFIGURED
        }
    }

    override fun isCrashDetectionEnabled(): Boolean {
        // Requires both the stored flag and a passing availability check; if either is false the
        // result is false.
        return getConfig().crashDetection && CrashDetectionManager.checkAvailability(false)
    }

    override fun isCrashDetectionFeedbackEnabled(): Boolean {
        // Feedback counts as enabled only when crash detection is enabled and a feedback config is
        // held in memory.
        return isCrashDetectionEnabled() && TripAnalysisConfig.crashFeedbackConfig != null
    }

    override fun tripSyncFinishedWithEndTripLocation(endTripLocations: Map<DKTransportationMeans, DKTripLocation>) {
        // Entries are applied in the order TripLocationDateComparator produces, with one
        // LastTripLocationStore update per transportation means. Each update uses a null tripId
        // and passes false as its last argument.
        endTripLocations.entries.sortedWith(TripLocationDateComparator())
            .forEach { (transportationMeans, tripLocation) ->
                val lastTripLocation = LastTripLocation(
                    tripId = null,
                    date = tripLocation.date,
                    latitude = tripLocation.latitude,
                    longitude = tripLocation.longitude,
                    accuracyMeter = tripLocation.accuracyMeter
                )
                LastTripLocationStore.updateLastTripLocation(
                    lastTripLocation,
                    transportationMeans,
                    false
                )
            }
    }

    @JvmStatic
    fun activateAutoStart(activate: Boolean) {
        // The public form changes only the main autostart switch and keeps the current
        // vehicle-autostart and potential-trip-start settings.
        activateAutoStart(
            activate = activate,
            vehicleActivate = TripAnalysisConfig.vehicleAutoStart,
            potentialTripStart = TripAnalysisConfig.monitorPotentialTripStart
        )
    }

    /**
     * Throws DriveKitTripAnalysisNotInitialized before initialization. Vehicle autostart is active
     * only when both flags are true, so activate false with vehicleActivate true gives false.
     * refresh runs after both session flags are assigned, so it sees them together.
     */
    internal fun activateAutoStart(activate: Boolean, vehicleActivate: Boolean, potentialTripStart: Boolean) {
        checkInitialization()

        TripAnalysisConfig.autostart = activate
        DriveKitSharedPreferencesUtils.setBoolean(
            optionName = "drivekit-autostart",
            value = activate
        )

        // AutoStart session management
        AutoStartSession.isVehicleAutoStartActivated = activate && vehicleActivate
        AutoStartSession.isPotentialTripStartActivated = potentialTripStart
        AutoStartSession.refresh()
    }

    @JvmStatic
    fun activateCrashDetection(activate: Boolean) {
        checkInitialization()

        TripAnalysisConfig.crashDetection = activate
        DriveKitSharedPreferencesUtils.setBoolean(
            optionName = "drivekit-crash-detection",
            value = activate
        )
        if (!activate || !CrashDetectionManager.checkAvailability(false)) {
            CrashDetectionManager.stop()
        }
    }

    @JvmStatic
    fun setBeacons(beacons: List<BeaconData>) {
        TripAnalysisConfig.beacons = beacons
        DriveKitSharedPreferencesUtils.setSerializableList(
            optionName = "drivekit-beacons",
            serializableList = beacons
        )
        configureBeaconScanner(TripAnalysisConfig.allBeacons)
    }

    @JvmStatic
    fun setBluetoothDevices(devices: List<BluetoothData>) {
        TripAnalysisConfig.bluetoothDevices = devices

        DriveKitSharedPreferencesUtils.setSerializableList(
            optionName = "drivekit-bluetooth-devices",
            serializableList = devices
        )
    }

    /**
     * Mirrors setBeacons for the vehicle beacon list, under its own key, so initialize can reload
     * both lists.
     */
    internal fun setBeaconsVehicles(beacons: List<BeaconData>) {
        TripAnalysisConfig.beaconsVehicles = beacons
        DriveKitSharedPreferencesUtils.setSerializableList(
            optionName = "drivekit-vehicles-beacons",
            serializableList = beacons
        )
        configureBeaconScanner(TripAnalysisConfig.allBeacons)
    }

    internal fun setBluetoothDevicesVehicles(bluetoothDevices: List<BluetoothData>) {
        TripAnalysisConfig.bluetoothDevicesVehicles = bluetoothDevices
        DriveKitSharedPreferencesUtils.setSerializableList(
            optionName = "drivekit-vehicles-bluetooth-devices",
            serializableList = bluetoothDevices
        )
    }

    @JvmStatic
    fun setStopTimeOut(timeOut: Int) {
        val safeTimeOut = when {
            timeOut < 120 -> 120
            timeOut > 480 -> 480
            else -> timeOut
        }
        TripAnalysisConfig.stopTimeOut = safeTimeOut
        DriveKitSharedPreferencesUtils.setInt(optionName = "drivekit-time-out", value = safeTimeOut)
    }

    @JvmStatic
    fun setVehicleId(id: String?) {
        TripAnalysisConfig.vehicleId = id
        // A null id removes the key, so the restore in initialize skips it and the in-memory null
        // is kept.
        if (id != null) {
            DriveKitSharedPreferencesUtils.setString(optionName = "drivekit-vehicle-id", value = id)
        } else {
            DriveKitSharedPreferencesUtils.remove(optionName = "drivekit-vehicle-id")
        }
    }

    @JvmStatic
    fun setVehicle(vehicle: TripVehicle) {
        TripAnalysisConfig.vehicle = vehicle
        DriveKitSharedPreferencesUtils.setSerializable(
            optionName = "drivekit-vehicle",
            serializable = vehicle
        )
    }

    @JvmStatic
    fun setBeaconRequired(required: Boolean) {
        TripAnalysisConfig.beaconRequired = required
        DriveKitSharedPreferencesUtils.setBoolean(
            optionName = "drivekit-beacon-required",
            value = required
        )
    }

    @JvmStatic
    fun setBluetoothDeviceRequired(required: Boolean) {
        TripAnalysisConfig.bluetoothDeviceRequired = required
        DriveKitSharedPreferencesUtils.setBoolean(optionName = "drivekit-bluetooth-device-required", value = required)
    }

    @JvmStatic
    fun enableSharePosition(enable: Boolean) {
        TripAnalysisConfig.enableSharePosition = enable
        DriveKitSharedPreferencesUtils.setBoolean(
            optionName = "drivekit-share-position",
            value = enable
        )
        // Add or remove the share position mode
        if (enable) {
            SharePositionController.addMode(TripSharingEventType.SHARE_POSITION)
        } else {
            SharePositionController.removeMode(TripSharingEventType.SHARE_POSITION)
        }
    }

    @JvmStatic
    fun setVehiclesConfigTakeover(vehiclesConfigTakeOver: Boolean) {
        TripAnalysisConfig.vehiclesConfigTakeover = vehiclesConfigTakeOver
        DriveKitSharedPreferencesUtils.setBoolean(optionName = "drivekit-vehicles-config-takeover", value = vehiclesConfigTakeOver)
    }

    @JvmStatic
    fun getTripMetaData(): HashMap<String, String>? {
        /**
         * Returns the metaData that will be added to the trip when it's finalized.
         */
        return if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-meta-data")) {
            // Metadata is kept as one JSON string. Each call parses a new HashMap, so changing the
            // returned map changes nothing stored until setTripMetaData is called with it.
            val tripMetaDataStringType = object : TypeToken<HashMap<String, String>>() {}.type
            val metaDataString =
                DriveKitSharedPreferencesUtils.getString(optionName = "drivekit-meta-data")
            // The safe cast gives null instead of throwing when the parsed value is not a HashMap.
            Gson().fromJson(metaDataString, tripMetaDataStringType) as? HashMap<String, String>
        } else {
            null
        }
    }

    @JvmStatic
    fun updateTripMetaData(key: String, value: String?) {
        val metaData = getTripMetaData() ?: HashMap()
        if (value != null) {
            metaData[key] = value
        } else {
            metaData.remove(key)
        }
        if (metaData.isEmpty()) {
            deleteTripMetaData()
        } else {
            setTripMetaData(metaData)
        }
    }

    @JvmStatic
    fun setTripMetaData(metaData: HashMap<String, String>?) {
        if (metaData != null) {
            DriveKitSharedPreferencesUtils.setString(
                optionName = "drivekit-meta-data",
                value = Gson().toJson(metaData)
            )
        } else {
            deleteTripMetaData()
        }
    }

    @JvmStatic
    fun deleteTripMetaData(key: String) {
        val metaData = getTripMetaData()
        if (metaData != null) {
            metaData.remove(key)
            if (metaData.isEmpty()) {
                deleteTripMetaData()
            } else {
                setTripMetaData(metaData)
            }
        }
    }

    @JvmStatic
    fun deleteTripMetaData() {
        DriveKitSharedPreferencesUtils.remove(optionName = "drivekit-meta-data")
    }

    /**
     * Unregistering before registering makes every reconfiguration start from no registration, and
     * an empty list stops there. The pending flag is reset on each call and raised again only if
     * scanning is still unauthorized. Throws DriveKitTripAnalysisNotInitialized before
     * initialization, which clearSessionData also depends on.
     */
    private fun configureBeaconScanner(listOfBeacons: List<BeaconData>) {
        if (isConfigured()) {
            // reset the listener
            BeaconScanner.unregisterListener(
                listener = BeaconAutoStartListener.instance,
                context = DriveKit.applicationContext
            )
            isBluetoothScannerConfigurationPending = false

            if (listOfBeacons.isNotEmpty()) {
                BeaconScanner.registerListener(
                    listener = BeaconAutoStartListener.instance,
                    context = DriveKit.applicationContext
                )
                // Registration has already been requested at this point; the flag only makes
                // onDeviceConfigurationChanged repeat the unregister and register once permission
                // arrives.
                if (!BeaconScanner.isBluetoothScanAuthorized(DriveKit.applicationContext)) {
                    // Bluetooth permission is not granted yet. We must postpone the beacon configuration
                    isBluetoothScannerConfigurationPending = true
                }
            }
        } else {
            throw DriveKitTripAnalysisNotInitialized()
        }
    }

    /**
     * Listens for ACL connect and disconnect broadcasts on the application context. A new
     * BluetoothReceiver is created and not kept, which is why initialize calls this only when
     * isFirstInit is true.
     */
    private fun registerBluetoothReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        DriveKit.applicationContext.registerReceiver(
            BluetoothReceiver(),
            intentFilter
        )
        DriveKitLog.i(TAG, "BluetoothEventReceiver successfully registered")
    }

    /**
     * Logging only: the two stored values are printed as read, without being parsed as dates.
     */
    private fun logActivityRecognitionLastUpdate() {
        // Reads the stored last update value of the given option
        fun preferencesDate(dateOptionName: String): String? =
            DriveKitSharedPreferencesUtils.getString(optionName = dateOptionName)

        val lastSamplingUpdate =
            preferencesDate(dateOptionName = "drivekit-activityrecognition-sampling-last-update")
        val lastTransitionUpdate =
            preferencesDate(dateOptionName = "drivekit-activityrecognition-transition-last-update")
        DriveKitLog.i(
            TAG,
            "Last activity : sampling = $lastSamplingUpdate, transition = $lastTransitionUpdate"
        )
    }

    internal fun createChannelNotification(channel: android.app.NotificationChannel) {
        (DriveKit.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager)
            .createNotificationChannel(channel)
    }

    /**
     * Channels created through this overload always use IMPORTANCE_LOW.
     */
    internal fun createChannelNotification(channelId: String, channelName: String) {
        val channel = android.app.NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        createChannelNotification(channel)
    }

    @JvmStatic
    fun addTripListener(listener: TripListener) {
        TripAnalysisConfig.tripListeners.listeners.add(listener)
    }

    @JvmStatic
    fun removeTripListener(listener: TripListener) {
        TripAnalysisConfig.tripListeners.listeners.remove(listener)
    }

    @JvmStatic
    fun removeAllTripListeners() {
        TripAnalysisConfig.tripListeners.listeners.clear()
    }

    @JvmStatic
    fun startTrip() {
        checkInitialization()
        if (DriveKit.isConfigured()) {
            TripRecorder.getRecorder().start(StartMode.MANUAL)
        }
    }

    @JvmStatic
    fun stopTrip() {
        TripRecorder.getRecorder().stop()
    }

     @JvmStatic
     fun cancelTrip() {
         // The USER reason distinguishes this cancellation from the RESET one issued by
         // clearSessionData.
         TripRecorder.getRecorder().cancel(CancelTrip.USER)
     }

    @Deprecated(
        message = "This method is deprecated and will be removed in a future version, at the end of 2025.",
        replaceWith = ReplaceWith("getCurrentTripInfo()?.startMode")
    )
    @JvmStatic
    fun getCurrentStartMode(): StartMode? {
        return getCurrentTripInfo()?.startMode
    }

    @Deprecated(
        message = "This method is deprecated and will be removed in a future version, at the end of 2025.",
        replaceWith = ReplaceWith("getCurrentTripInfo()?.date")
    )
    @JvmStatic
    fun getCurrentTripStartDate(): Date? {
        return getCurrentTripInfo()?.date
    }

    @JvmStatic
    fun isTripRunning(): Boolean {
        // Any recorder state other than INACTIVE counts as a running trip.
        return TripRecorder.getRecorder().state != State.INACTIVE
    }

    @JvmStatic
    fun getLastTripLocation(): DKTripLocation? {
        // Returns the stored reference location with a reduced accuracy
        val reference = DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-last-trip-location-reference",
            LastTripLocation::class.java
        ) as? LastTripLocation
        return if (reference != null) {
            LastTripLocation(
                tripId = reference.tripId,
                date = reference.date,
                latitude = reference.latitude.reduceAccuracy(6),
                longitude = reference.longitude.reduceAccuracy(6),
                accuracyMeter = reference.accuracyMeter.reduceAccuracy(2)
            )
        } else {
            null
        }
    }

    @JvmStatic
    fun getLastVehicleTripLocation(): DKTripLocation? {
        // Passes a null vehicle id to LastTripLocationStore. Unlike getVehicleLocation, it does
        // not check whether a user is connected.
        return LastTripLocationStore.getLastTripLocation(null)
    }

    @JvmStatic
    private fun getVehicleLocation(vehicleId: String?): DKTripLocation? {
        // A disconnected user gets null without the store being read.
        return if (DriveKit.isUserConnected()) {
            LastTripLocationStore.getLastTripLocation(vehicleId)
        } else {
            null
        }
    }

    @JvmStatic
    fun getRecorderState(): State {
        return TripRecorder.getRecorder().state
    }

    @JvmStatic
    fun getCurrentTripInfo(): DKTripInfo? {
        // Null unless a trip is active, the API key is valid, the local trip id is non-empty and a
        // start date exists; all four must hold.
        return if (TripRecorder.getRecorder().state != State.INACTIVE && getConfig().isApiKeyValid) {
            val tripId = TripRecorder.getLocalTripId()
            val date = TripRecorder.getDate()
            if (tripId != "" && date != null) {
                CurrentTripInfo(
                    TripRecorder.getStartMode(),
                    tripId,
                    date
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    @Deprecated(
        message = "This method is deprecated and will be removed in a future version, at the end of 2025.",
        replaceWith = ReplaceWith("getLastTripPointOfCurrentTrip()")
    )
    @JvmStatic
    fun getLastTripPoint(): TripPoint? {
        return getLastTripPointOfCurrentTrip()
    }

    @JvmStatic
    fun getLastTripPointOfCurrentTrip(): TripPoint? {
        // Same gate as getCurrentTripInfo minus the trip id and date checks: a trip must be
        // running and the API key valid.
        return if (isTripRunning() && getConfig().isApiKeyValid) {
            TripRecorder.getLastTripPoint()
        } else {
            null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getWorkingHours(
        listener: SyncWorkingHoursQueryListener,
        syncType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (syncType) {
            SynchronizationType.DEFAULT -> {
                val syncRequestListener =
                    WorkingHoursHelper.syncListener
                // Requests are coalesced through the shared listener slot. If the slot is already
                // filled, the new responder replaces the old one and no second GET is queued, so
                // of two overlapping calls only the second caller's listener is kept.
                val initRequestListener =
                    syncRequestListener.listener === null
                syncRequestListener.listener = SyncWorkingHoursResponder(listener)
                if (initRequestListener) {
                    NetworkingTaskManager.addRequest(
                        method = Method.GET,
                        url = getWorkingHoursUrl,
                        tag = "drivekit-working-hours-sync",
                        callback = null,
                        id = null,
                        requestBody = null,
                        canBeCancelled = true
                    )
                }
            }
            SynchronizationType.LOCAL_ONLY -> {
                // LOCAL_ONLY answers synchronously with SUCCESS and the stored working hours,
                // without any network call.
                listener.onResponse(
                    syncStatus = SyncWorkingHoursStatus.SUCCESS,
                    dkWorkingHours = WorkingHoursHelper.getStoredWorkingHours()
                )
            }
        }
    }

    @JvmStatic
    fun updateWorkingHours(
        workingHours: DKWorkingHours,
        listener: UpdateWorkingHoursQueryListener
    ) {
        val updateRequestListener = UpdateWorkingHoursRequestListener(
            workingHours, UpdateWorkingHoursResponder(listener)
        )
        // The listener is registered under the update tag before the POST is queued, so it is in
        // place before any response for that tag can be handled.
        NetworkingTaskManager.registerRequestListener(
            "drivekit-working-hours-update",
            updateRequestListener
        )

        val dayConfigurations =
            ArrayList<DKWorkingHoursDayConfigurationDataRequest>()

        // Each day is converted with toString and the trip types with their enum name, so every
        // field of the request body is built from plain strings and flags.
        workingHours.dayConfiguration.forEach { dayConfiguration ->
            dayConfigurations.add(
                DKWorkingHoursDayConfigurationDataRequest(
                    day = dayConfiguration.day.toString(),
                    entireDayOff = dayConfiguration.entireDayOff,
                    reverse = dayConfiguration.reverse,
                    startTime = dayConfiguration.startTime,
                    endTime = dayConfiguration.endTime
                )
            )
        }

        val dataRequest = WorkingHoursDataRequest(
            enabled = workingHours.enable,
            insideHoursTripType = workingHours.insideHours.name,
            outsideHoursTripType = workingHours.outsideHours.name,
            dayConfigurationTripType = dayConfigurations
        )

        NetworkingTaskManager.addRequest(
            method = Method.POST,
            url = getWorkingHoursUrl,
            tag = "drivekit-working-hours-update",
            callback = null,
            id = null,
            requestBody = dataRequest,
            canBeCancelled = true
        )
    }

    @JvmStatic
    fun getLogbookTripType(): LogbookType {
        // Calendar.getInstance gives the device's current time in the default time zone, so the
        // result depends on when this is called.
        val cal = Calendar.getInstance()
        return WorkingHoursHelper.getLogbookType(cal)
    }

    private fun checkInitialization() {
        if (isConfigured().not()) {
            throw DriveKitTripAnalysisNotInitialized()
        }
    }

    @JvmStatic
    fun getConfig(): TripAnalysisConfig {
        // Returns the TripAnalysisConfig object itself, so callers read and change the live
        // configuration, not a copy.
        return TripAnalysisConfig
    }

    @Deprecated("This class is deprecated and will be removed in a future version, at the end of 2025")
    @JvmStatic
    fun getTripResponseStatus(tripResponse: PostGenericResponse): TripResponseStatus {
        // Return a TripValid when the response has a valid comment...
        return if (tripResponse.hasValidComment()) {
            TripResponseStatus.TripValid(
                // Whether the trip has 'Driving' class score and overall score
                hasScore = tripResponse.hasValidScores(),
                // Whether the trip has info like 'LowDistance'
                infoList = tripResponse.comments.mapNotNull {
                    // mapNotNull drops comments whose code is not a recognised info code.
                    TripResponseInfo.fromInfoCode(it.errorCode)
                }
            )
        } else {
            // ... otherwise return the Scoring error for the trip
            val scoringError = tripResponse.comments.firstOrNull { comment ->
                TripResponseError.fromErrorCode(comment.errorCode) != null
            }
            // The first comment with a recognised error code decides the error; when none is
            // recognised, UNKNOWN_ERROR is returned.
            TripResponseStatus.TripError(
                error = scoringError?.let {
                    TripResponseError.fromErrorCode(scoringError.errorCode)
                } ?: TripResponseError.UNKNOWN_ERROR
            )
        }
    }

    @Deprecated("You no longer need to call the reset method of any module except the one in DriveKit")
    @JvmStatic
    fun reset() {
        // The config reset runs before clearSessionData. isInitialized stays true, which
        // clearSessionData needs because its beacon scanner step throws otherwise.
        TripAnalysisConfig.reset()

        clearSessionData()

        DriveKitLog.i(TAG, "Module has been reset")
    }

    @JvmStatic
    private fun clearSessionData() {
        // Remove autostart
        AutoStartSession.isVehicleAutoStartActivated = false
        AutoStartSession.isPotentialTripStartActivated = false
        AutoStartSession.refresh()

        // Cancel running trip
        TripRecorder.getRecorder().cancel(CancelTrip.RESET)

        // Clean config
        TripAnalysisConfig.cleanSessionData()

        // Remove beacon autostart listener
        configureBeaconScanner(listOfBeacons = emptyList())

        // Remove local data

        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")

        // let's remove the cancel, validity, working hours and activity recognition options
        // to avoid loading old trips

        DriveKitSharedPreferencesUtils.remove(
            listOf(
                "drivekit-cancel",
                "drivekit-beacon-cancel",
                "drivekit-is-valid",
                "drivekit-working-hours",
                "drivekit-activityrecognition-sampling-last-update",
                "drivekit-activityrecognition-transition-last-update"
            )
        )

        // let's remove all files which contain "trip" name in files so we're sure we don't keep old trips files.
        DriveKit.applicationContext.filesDir.list { _, name -> name.contains("trip") }?.let {
            // The name filter matches any top-level file whose name contains "trip" anywhere, such
            // as a name like old_trip_1. File.list returns null on an I/O error, and in that case
            // nothing is deleted.
            for (filename in it) {
                val file = File(DriveKit.applicationContext.filesDir, filename)
                if (file.exists()) {
                    // The Boolean returned by delete is not checked; a file that cannot be deleted
                    // stays in place.
                    file.delete()
                }
            }
        }

        GeofenceManager.reset()
        // Delete last trip location
        DriveKitSharedPreferencesUtils.remove(optionName = "drivekit-last-trip-location-reference")
        DriveKitSharedPreferencesUtils.remove(optionName = "drivekit-last-valid-trips-locations")

        // Holding TripPostManager.lock while clearing keeps the clear from interleaving with other
        // code that synchronizes on that lock.
        synchronized(TripPostManager.lock) {
            TripPostManager.getSendingTripIds().clear()
        }
        TripPostManager.clearSendingState()
        // Cancels queued post-trip work by its tag, so it does not run after the session is
        // cleared.
        DKWorkManager.get().cancelAllWorkByTag("drivekit-post-trip-worker-tag")

        TripSharingLinkManager.clearTripSharingLink()

        SharePositionController.stopSharing()
        DriveKitSharedPreferencesUtils.remove("drivekit-trip-recording-info", true)
        deleteTripMetaData()
    }

    @JvmStatic
    fun getBluetoothPairedDevices(): List<BluetoothData> {
        return BluetoothHelper.getPairedDevices()
    }

    @JvmStatic
    fun enableCrashFeedback(config: DKCrashFeedbackConfig) {
        checkInitialization()
        this.activateCrashDetection(true)

        TripAnalysisConfig.crashFeedbackConfig = config
    }

    @JvmStatic
    fun disableCrashFeedback() {
        TripAnalysisConfig.crashFeedbackConfig = null
        CrashFeedbackHelper.alertPlaying = false
        CrashFeedbackHelper.currentCrash = null
        synchronized(CrashFeedbackHelper.monitorLock) {
            CrashFeedbackHelper.pendingItems.clear()
        }
    }

    @JvmStatic
    fun setCrashFeedbackListener(listener: DKCrashFeedbackListener?) {
        crashFeedbackListener = listener
    }

    @JvmStatic
    fun setCrashFeedbackTimer(seconds: Int) {
        CrashFeedbackHelper.feedbackTimeoutSeconds = seconds
        CrashFeedbackHelper.timeoutTimer?.cancel()
        CrashFeedbackHelper.sending = false
        CrashFeedbackHelper.retryCount = 0
    }

    @JvmStatic
    fun stopCrashFeedbackTimer() {
        CrashFeedbackHelper.timeoutTimer?.cancel()
        CrashFeedbackHelper.sending = false
        CrashFeedbackHelper.retryCount = 0
    }

    @JvmStatic
    fun sendUserFeedback(
        feedbackType: CrashFeedbackType,
        severity: CrashFeedbackSeverity,
        listener: CrashUserFeedbackListener
    ) {
        // Feedback needs the crash currently held by CrashFeedbackHelper; without one, the
        // listener receives FAILED synchronously. Otherwise the wrapped listener and the sender
        // are handed to sensor data collection, which continues from there.
        val crashInfo = CrashFeedbackHelper.currentCrash
        if (crashInfo != null) {
            val feedbackListener = CrashFeedbackListenerWrapper(listener)
            val feedbackSender = SensorDataFeedbackSender(crashInfo, feedbackType, severity, feedbackListener)
            CrashFeedbackHelper.collectSensorData(feedbackSender)
        } else {
            DriveKitLog.e(TAG, "Could not send user feedback : crashInfo is null")
            listener.onFeedbackSent(CrashFeedbackStatus.FAILED)
        }
    }

    internal fun getCoroutineScope(): CoroutineScope {
        return coroutineScope
    }

    @Deprecated(
        message = "This method is replaced by isInitialized property",
        replaceWith = ReplaceWith(expression = "isInitialized")
    )
    /**
     * Alias of isInitialized; the module's internal guards still call it.
     */
    fun isConfigured(): Boolean {
        return isInitialized
    }

    override fun getModuleConfig(): DKConfig.TripAnalysisConfig {
        // Reports autoStartActivate rather than the stored autostart flag. It exports only the
        // app-provided beacons and Bluetooth devices, not the vehicle lists.
        val config = getConfig()
        return DKConfig.TripAnalysisConfig(
            autostart = config.autoStartActivate,
            timeOut = config.stopTimeOut,
            autoCancelTripMaxSpeed = config.autoCancelTripMaxSpeed,
            monitorPotentialTripStart = config.monitorPotentialTripStart,
            beaconRequired = config.beaconRequired,
            allowBeaconTripStart = config.allowBeaconTripStart,
            bluetoothRequired = config.bluetoothDeviceRequired,
            crashDetection = config.crashDetection,
            enableSharePosition = config.enableSharePosition,
            vehiclesConfigTakeover = config.vehiclesConfigTakeover,
            beacons = config.beacons.map { dkBeacon ->
                DKBeaconConfig(
                    proximityUuid = dkBeacon.proximityUuid,
                    major = dkBeacon.major,
                    minor = dkBeacon.minor
                )
            },
            bluetoothDevices = config.bluetoothDevices.map { dkBluetooth ->
                DKBluetoothDeviceConfig(
                    macAddress = dkBluetooth.macAddress,
                    name = dkBluetooth.name
                )
            }
        )
    }

    /**
     * Only a valid nearby-devices permission event while a configuration is pending triggers
     * re-registration. The flag is cleared first, so later events leave the scanner alone.
     */
    override fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent) {
        // Unregister then register beacon scanner listener if it was unable to do it during initialisation
        if (isBluetoothScannerConfigurationPending &&
            event is DKDeviceConfigurationEvent.NearbyDevicesPermission &&
            event.isValid()
        ) {
            isBluetoothScannerConfigurationPending = false

            BeaconScanner.unregisterListener(
                listener = BeaconAutoStartListener.instance,
                context = DriveKit.applicationContext
            )

            BeaconScanner.registerListener(
                listener = BeaconAutoStartListener.instance,
                context = DriveKit.applicationContext
            )
        }

        // A valid location permission completes a deferred geofence. If the pending flag exists, a
        // geofence is added at the stored reference location when one deserializes, and the flag
        // is removed in either case.
        if (event is DKDeviceConfigurationEvent.LocationPermission && event.isValid()) {
            // Add geofence
            if (DriveKitSharedPreferencesUtils.contains(optionName = "drivekit-pending-access-fine-permission-geofence")) {
                (DriveKitSharedPreferencesUtils.getSerializable(
                    optionName = "drivekit-last-trip-location-reference",
                    clazz = LastTripLocation::class.java
                ) as? LastTripLocation).let { reference ->
                    if (reference != null) {
                        GeofenceManager.addGeofence(
                            latitude = reference.latitude,
                            longitude = reference.longitude
                        )
                    }
                }

                DriveKitSharedPreferencesUtils.remove(
                    optionName = "drivekit-pending-access-fine-permission-geofence",
                    commitNow = false
                )
            }
        }
    }

    /**
     * Called only on the first manual initialize pass. Since isInitialized is never reset, the
     * TripSharingConnectionListener is added at most once per process through this path.
     */
    private fun addDriveKitTripListener() {
        DriveKit.addDriveKitListener(TripSharingConnectionListener())
    }

    internal fun getInstallationId(): String? {
        // Reads the installation id stored under the drivekit-installationId preference.
        return DriveKitSharedPreferencesUtils.getString("drivekit-installationId")
    }
}

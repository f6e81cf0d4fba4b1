/*
 * Acts as the single entry point of trip analysis: public setters write each option into the
 * shared TripAnalysisConfig object and persist it in shared preferences under a fixed key, and
 * initializeTripAnalysis reads those keys back on the next start. Call initialize before the rest,
 * because several setters and configureBeaconScanner throw DriveKitTripAnalysisNotInitialized
 * until isInitialized is true. Initialization also migrates stored data, restores settings, and
 * hooks up the vehicle, motion, Bluetooth, geofence and car-connection sources. Trip start, stop
 * and cancel go to TripRecorderController.recorderState, while working hours go through
 * NetworkingTaskManager with string request tags. Crash feedback is driven through
 * CrashFeedbackAlerts, and clearSessionData undoes the per-user state.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import androidx.car.app.connection.CarConnection
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.ListenerBroadcaster
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DKWorkManager
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.DriveKitUtils
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.core.utils.PermissionType
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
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
import com.melnebex.drivekit.tripanalysis.listener.VehicleUpdateConfigListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackConfig
import com.melnebex.drivekit.tripanalysis.model.currenttripinfo.CurrentTripInfo
import com.melnebex.drivekit.tripanalysis.model.currenttripinfo.DKTripInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.DKCrashFeedbackListener
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursDayConfigurationDataRequest
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursQueryListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursQueryListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursDataRequest
import com.melnebex.drivekit.tripanalysis.utils.TripResponseStatus
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.lang.reflect.Type
import java.util.Calendar
import java.util.HashMap

/**
 * Also receives permission changes through onDeviceConfigurationChanged, once
 * initializeTripAnalysis has registered it with DriveKit.addDeviceConfigurationListener.
 */
object DriveKitTripAnalysis: DKDeviceConfigurationListener {

    /**
     * Log tag used by every DriveKitLog call here; it is internal so other classes of the module
     * can log under the same tag.
     */
    internal const val TAG = "DriveKit Trip Analysis"

    @JvmStatic
    val tripSharing: TripSharing = TripSharing
    /**
     * Only initializeTripAnalysis sets this to true, and nothing in this object sets it back to
     * false. It gates checkInitialization and configureBeaconScanner.
     */
    var isInitialized: Boolean = false
        private set
    /**
     * Set when beacons are configured but Bluetooth scanning is not yet authorized.
     * onDeviceConfigurationChanged clears it and finishes the listener registration once the
     * nearby-devices permission becomes valid.
     */
    private var isBluetoothScannerConfigurationPending = false

    /**
     * The annotation fixes the name of the getter Java callers see. setCrashFeedbackListener
     * assigns it, and null clears it.
     */
    @get:JvmName("getCrashFeedbackListener")
    internal var crashFeedbackListener: DKCrashFeedbackListener? = null

    /**
     * Main.immediate runs launched work at once when the caller is already on the main thread.
     * SupervisorJob keeps one failing child, such as an AutoModeStartTask, from cancelling its
     * siblings. This object never cancels the scope.
     */
    internal val coroutineScope =  CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private val vehicleUpdateListener = VehicleUpdateConfigListener()
    /**
     * Property initializers run in declaration order when the object is first touched, so this
     * boot listener is registered with DriveKitUtils even before initialize is called.
     */
    private val bootListener: BootTripRecovery = BootTripRecovery().also {
        DriveKitUtils.addBootListener(it)
    }
    // The sensor listeners that tell trip listeners of GPS and Bluetooth changes, added the same way.
    private val gpsStateChangeListener = GpsStateListener().also {
        DriveKitUtils.addGpsStateChangeListener(it)
    }
    private val bluetoothStateChangeListener = BluetoothStateListener().also {
        DriveKitUtils.addBluetoothStateChangeListener(it)
    }

    /**
     * Persists the auto-start flag and derives the two motion switches from it. transitionDetected
     * needs both activate and vehicleActivate: (true, false) turns it off. samplingDetected
     * follows potentialTripStart even when activate is false. AutoModeStartTask then runs on the
     * module scope to apply them. Throws if the module is not initialized.
     */
    internal fun activateAutoStart(activate: Boolean, vehicleActivate: Boolean, potentialTripStart: Boolean) {
        checkInitialization()
        TripAnalysisConfig.autostart = activate
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-autostart", activate)
        AutoStartManager.transitionDetected = activate && vehicleActivate
        AutoStartManager.samplingDetected = potentialTripStart
        coroutineScope.launch { AutoModeStartTask().execute() }
    }

    /**
     * Writes config and preferences first, then rebuilds the scanner from
     * TripAnalysisConfig.allBeacons. Because configureBeaconScanner throws when the module is not
     * initialized, the list would still be stored in that case.
     */
    internal fun setBeaconsVehicles(beacons: List<BeaconData>) {
        TripAnalysisConfig.beaconsVehicles = beacons
        DriveKitSharedPreferencesUtils.setSerializableList(key = "drivekit-vehicles-beacons", entity = beacons)
        configureBeaconScanner(TripAnalysisConfig.allBeacons)
    }

    /**
     * Unlike the beacon lists, setting Bluetooth devices does not touch any scanner; only config
     * and preferences change.
     */
    internal fun setBluetoothDevicesVehicles(bluetoothDevices: List<BluetoothData>) {
        TripAnalysisConfig.bluetoothDevicesVehicles = bluetoothDevices
        DriveKitSharedPreferencesUtils.setSerializableList(key = "drivekit-vehicles-bluetooth-devices", entity = bluetoothDevices)
    }

    /**
     * Returns at once; the repost check runs as a coroutine on the module scope.
     */
    fun checkTripToRepost() {
        coroutineScope.launch { delayedTripRepostJob() }
    }

    @Deprecated("Removed in a future version.")
    fun isCrashDetectionEnabled(): Boolean {
        return getConfig().crashDetection && CrashDetectionManager.isCrashDetectionAvailable(
            false
        )
    }

    @Deprecated("Removed in a future version.")
    fun isCrashDetectionFeedbackEnabled(): Boolean {
        return isCrashDetectionEnabled() && TripAnalysisConfig.crashFeedbackConfig != null
    }

    /**
     * Every recorder state other than INACTIVE counts as a running trip.
     */
    fun isTripRunning(): Boolean {
        return TripRecorderController.recorderState.state != State.INACTIVE
    }

    /**
     * Order matters here. The auto-start switches are cleared first so the launched
     * AutoModeStartTask sees them off, and then the recorder is cancelled with RESET before its
     * stored data is removed. The steps after that wipe config, scanner, preferences, files,
     * geofence, post queue, work, sharing and metadata.
     */
    internal fun clearSessionData() {
        AutoStartManager.transitionDetected = false
        AutoStartManager.samplingDetected = false
        coroutineScope.launch { AutoModeStartTask().execute() }
        TripRecorderController.recorderState.onTripCancelled(CancelTrip.RESET)

        coroutineScope.launch { ClearSamplingListenerTask().execute() }

        TripAnalysisConfig.cleanSessionData()
        // An empty list unregisters TripBeaconListener and leaves it off, and it also clears the
        // pending-scanner flag. This call throws if the module was never initialized.
        configureBeaconScanner(emptyList())

        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
        DriveKitSharedPreferencesUtils.remove(
            listOf(
                "drivekit-cancel",
                "drivekit-beacon-cancel",
                "drivekit-is-valid",
                "drivekit-working-hours"
            )
        )

        // clean file
        val fileList = DriveKit.applicationContext.filesDir.list { _, name ->
            name.contains("trip")
        }
        // list() returns null when the directory cannot be read, hence the safe call. The filter
        // matches "trip" anywhere in a name, so both "trip_1" and "mytrips.json" are deleted.
        fileList?.forEach {
            val file = File(DriveKit.applicationContext.filesDir, it)
            if (file.exists()) {
                file.delete()
            }
        }

        GeofenceManager.resetGeofence()
        DriveKitSharedPreferencesUtils.remove("drivekit-last-trip-location-reference")
        DriveKitSharedPreferencesUtils.remove("drivekit-last-valid-trips-locations")
        // sendingTripIds is guarded by TripPostManager.lock elsewhere, so it is cleared under the
        // same lock to avoid racing a post in progress.
        synchronized(TripPostManager.lock) {
            TripPostManager.sendingTripIds.clear()
        }
        TripPostManager.clearPendingTrips()
        DKWorkManager.get().cancelAllWorkByTag("drivekit-post-trip-worker-tag")
        TripSharingLinkManager.clearTripSharingData()
        SharePositionManager.stopSharePosition()
        DriveKitSharedPreferencesUtils.remove("drivekit-trip-recording-info",true)
        deleteTripMetaData()

    }

    /**
     * The channel is registered on the application context's NotificationManager. Creating a
     * channel whose id already exists keeps it and can update its name, but not its importance.
     */
    internal fun createChannelNotification(channel: NotificationChannel) {
        val notificationManager =
            DriveKit.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Channels made here get IMPORTANCE_LOW, so their notifications make no sound.
     */
    internal fun createChannelNotification(channelId: String, channelName: String) {
        val chan =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)

        createChannelNotification(chan)
    }

    /**
     * Holds two independent checks. The first finishes a scanner setup left pending by
     * configureBeaconScanner. It unregisters before registering so TripBeaconListener is never
     * added twice. The second adds a geofence deferred until location access was granted.
     */
    override fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent) {
        if (isBluetoothScannerConfigurationPending){
            val scanner = BeaconScanner
            if(event is DKDeviceConfigurationEvent.NearbyDevicesPermission && event.isValid){
                isBluetoothScannerConfigurationPending = false
                scanner.unregisterListener(TripBeaconListener, DriveKit.applicationContext)
                scanner.registerListener(TripBeaconListener, DriveKit.applicationContext)
            }
        }

        if (event is DKDeviceConfigurationEvent.LocationPermission &&  event.isValid &&
            DriveKitSharedPreferencesUtils.contains("drivekit-pending-access-fine-permission-geofence")) {
            DriveKitSharedPreferencesUtils.getSerializable(
                "drivekit-last-trip-location-reference",
                TripLocationReference::class.java
            )?.let {
                GeofenceManager.addGeofence(it.latitude, it.longitude)
            }
            DriveKitSharedPreferencesUtils.remove("drivekit-pending-access-fine-permission-geofence", false)
        }
    }

    internal fun getInstallationId(): String? {
        return DriveKitSharedPreferencesUtils.getString("drivekit-installationId")
    }

    /**
     * Stores the provider function itself in the config; no DKNotification is built here.
     */
    @JvmStatic
    fun configureNotification(notificationProvider: () -> DKNotification) {
        getConfig().notification = notificationProvider
    }

    /**
     * The setter clamps to 50..1500 km/h and logs an error when it had to change the value: 30
     * becomes 50, 2000 becomes 1500, and 120 stays 120.
     */
    @JvmStatic
    var autoCancelTripMaxSpeed: Double
        get() = getConfig().autoCancelTripMaxSpeed
        set(speedMaxKmh) {
            val speed = speedMaxKmh.coerceIn(50.0, 1500.0)

            if (speedMaxKmh != speed) {
                DriveKitLog.e(
                    TAG,
                    "autoCancelTripMaxSpeed value ($speedMaxKmh) must be between 50.0 inclusive and 1500.0 inclusive. It has been forced to $speed")
            }

            getConfig().autoCancelTripMaxSpeed = speed
            DriveKitSharedPreferencesUtils.setFloat("drivekit-auto-cancel-trip-max-speed", speed.toFloat())
        }

    /**
     * When config.autoStartActivate is false, the setter reapplies auto-start with the current
     * autostart and vehicleAutoStart values and the new flag. That path calls checkInitialization,
     * so it throws before initialize.
     */
    @JvmStatic
    var monitorPotentialTripStart: Boolean
        get() = getConfig().monitorPotentialTripStart
        set(monitorActivity) {
            getConfig().monitorPotentialTripStart = monitorActivity
            DriveKitSharedPreferencesUtils.setBoolean("drivekit-monitor-potential-trip-start", monitorActivity)

            if (!getConfig().autoStartActivate) {
                activateAutoStart(getConfig().autostart, getConfig().vehicleAutoStart, monitorActivity)
            }
        }

    /**
     * Restored in initializeTripAnalysis with true as the fallback, whereas the other boolean
     * flags there fall back to false.
     */
    @JvmStatic
    var allowBeaconTripStart: Boolean
        get() = getConfig().allowBeaconTripStart
        set(allow) {
            getConfig().allowBeaconTripStart = allow
            DriveKitSharedPreferencesUtils.setBoolean("drivekit-allow-beacon-trip-start", allow)

            if (allow) {
                DriveKitLog.i(TAG, "Beacon detection config: allowed to start a trip")
            } else {
                DriveKitLog.i(TAG, "Beacon detection config: not allowed to start a trip")
            }
        }

    /**
     * Each assignment also creates or updates the notification channel named by the new value.
     */
    @JvmStatic
    var tripNotification: TripNotification
        get() = getConfig().tripNotification
        set(notification) {
            getConfig().tripNotification = notification
            createChannelNotification(notification.channelId, notification.channelName)
        }

    @JvmStatic
    val isCrashDetectionAvailable: Boolean
        get() = CrashDetectionManager.isCrashDetectionAvailable(true)

    /**
     * DriveKit core must be initialized first, or its checkInitialization throws. The short path
     * is taken only when auto-init is on and this module already initialized; it just swaps the
     * notification and adds the listener. Otherwise, including auto-init that has not yet run,
     * full initialization runs.
     */
    @JvmStatic
    fun initialize(tripNotification: TripNotification, tripListener: TripListener? = null) {
        DriveKit.checkInitialization()
        if (DriveKit.isAutoInitEnabled(DriveKit.applicationContext) && isInitialized) {
            DriveKitLog.i(
                TAG,
                "The auto-initialization is enabled. It is not necessary to manually initialize this module."
            )
            // The parameter shadows the property, so the object name is needed to reach the
            // property setter, which also creates the channel.
            DriveKitTripAnalysis.tripNotification = tripNotification
            tripListener?.let {
                DriveKitLog.i(TAG, "To register a tripListener, you can call the method: `addTripListener(listener: TripListener)`.")
                addTripListener(it)
            }
        } else {
            initializeTripAnalysis(tripNotification, tripListener)
        }
    }

    /**
     * Only the permission log and the isInitialized assignment are guarded. Everything after them
     * runs on every call, so the receiver and car observer rely on their own once-only flags.
     */
    private fun initializeTripAnalysis(
        tripNotification: TripNotification,
        tripListener: TripListener?
    ) {
        val context = DriveKit.applicationContext

        if (isInitialized) {
            DriveKitLog.i(TAG, "The module has already been initialized")
        } else {
            // These permission and battery checks feed only the log line below.
            val hasLocationAccess =  DiagnosisHelper.getPermissionStatus(context, PermissionType.LOCATION) == PermissionStatus.VALID
            val hasActivityAccess =  DiagnosisHelper.getPermissionStatus(context, PermissionType.ACTIVITY) == PermissionStatus.VALID
            val hasBluetoothAccess = DiagnosisHelper.getPermissionStatus(context, PermissionType.NEARBY) == PermissionStatus.VALID
            val isBatteryOptimised =  DiagnosisHelper.getBatteryOptimizationsStatus(context) == PermissionStatus.VALID
            DriveKitLog.i(TAG,
                "Initialization (LOCATION_ACCESS=${if(hasLocationAccess) "GRANTED" else "DENIED"} | ACTIVITY_ACCESS=${if(hasActivityAccess) "GRANTED" else "DENIED"} | BLUETOOTH_ACCESS=${if(hasBluetoothAccess) "GRANTED" else "DENIED"} | BATTERY_OPTIMISATION=${if(isBatteryOptimised) "DISABLED" else "ENABLED"})"
            )
            // Set before the restore block, because restoring calls activateCrashDetection,
            // enableCrashFeedback, monitorPotentialTripStart and configureBeaconScanner, all of
            // which require an initialized module.
            isInitialized = true
        }

        DriveKit.addDeviceConfigurationListener(this)

        DriveKit.modules.tripAnalysis = TripAnalysisModuleImpl.instance

        DriveKitTripAnalysis.tripNotification = tripNotification

        tripListener?.let { addTripListener(it) }

        addDriveKitTripListener()
        // Migration runs before the restore block, so values it rewrites, such as drivekit-vehicle
        // through setVehicle, are the ones read back below.
        manageMigration()

        // Each setting is restored only when its key exists, so an absent key leaves the
        // TripAnalysisConfig default in place.
        DriveKitSharedPreferencesUtils.let { spm ->
            if (spm.contains("drivekit-autostart")) {
                TripAnalysisConfig.autostart = spm.getBoolean("drivekit-autostart", false)
            }
            if (spm.contains("drivekit-crash-detection")) {
                TripAnalysisConfig.crashDetection = spm.getBoolean("drivekit-crash-detection", false)
                // activateCrashDetection also writes the same value back and stops detection if it
                // is off or unavailable.
                activateCrashDetection(TripAnalysisConfig.crashDetection)
            }
            if (spm.contains("drivekit-crash-detection-user-feedback-config")) {
                spm.getString("drivekit-crash-detection-user-feedback-config")?.let {
                    // runCatching turns malformed JSON, or an activity class that Class.forName
                    // can no longer find, into null, and the stored feedback config is then
                    // skipped.
                    runCatching { crashFeedbackConfigGson.fromJson(it, DKCrashFeedbackConfig::class.java) }.getOrNull()
                }?.let {
                    TripAnalysisConfig.crashFeedbackConfig = it
                    // enableCrashFeedback turns crash detection on, so a stored feedback config
                    // re-enables detection even when drivekit-crash-detection was stored as false.
                    enableCrashFeedback(it)

                }
            }
            if (spm.contains("drivekit-beacon-required")) {
                TripAnalysisConfig.beaconRequired = spm.getBoolean("drivekit-beacon-required", false)
            }
            if (spm.contains("drivekit-bluetooth-device-required")) {
                TripAnalysisConfig.bluetoothDeviceRequired = spm.getBoolean("drivekit-bluetooth-device-required", false)
            }
            if (spm.contains("drivekit-share-position")) {
                TripAnalysisConfig.enableSharePosition = spm.getBoolean("drivekit-share-position", false)
            }
            if (spm.contains("drivekit-vehicle-id")) {
                TripAnalysisConfig.vehicleId = spm.getString("drivekit-vehicle-id")
            }
            if (spm.contains("drivekit-vehicle")) {
                spm.getSerializable(
                    "drivekit-vehicle",
                    TripVehicle::class.java
                )?.let {
                    TripAnalysisConfig.vehicle = it
                }
            }
            if (spm.contains("drivekit-time-out")) {
                // The stored value is used as is. The 120..480 clamp is applied only when
                // setStopTimeOut writes it.
                TripAnalysisConfig.stopTimeOut = spm.getInt("drivekit-time-out", 240)
            }
            // Either key triggers a reread of both lists, and the scanner is then configured once
            // with the combined set.
            if (spm.contains("drivekit-beacons") || spm.contains("drivekit-vehicles-beacons")) {
                // The anonymous TypeToken subclass keeps the List<BeaconData> element type, which
                // erasure would otherwise drop, so Gson can rebuild the elements.
                val type: Type = object: TypeToken<List<BeaconData>>(){}.type
                TripAnalysisConfig.beacons = spm.getSerializableList(
                    key = "drivekit-beacons", clazz = type
                )
                TripAnalysisConfig.beaconsVehicles = spm.getSerializableList(
                    key = "drivekit-vehicles-beacons", clazz = type
                )
                configureBeaconScanner(TripAnalysisConfig.allBeacons)
            }
            if (spm.contains("drivekit-bluetooth-devices") || spm.contains(
                    "drivekit-vehicles-bluetooth-devices")) {
                val type: Type = object: TypeToken<List<BluetoothData>>(){}.type
                TripAnalysisConfig.bluetoothDevices = spm.getSerializableList(
                    key = "drivekit-bluetooth-devices", clazz = type
                )
                TripAnalysisConfig.bluetoothDevicesVehicles = spm.getSerializableList(
                    key = "drivekit-vehicles-bluetooth-devices", clazz = type
                )
            }
            if (spm.contains("drivekit-vehicles-config-takeover")){
                TripAnalysisConfig.vehiclesConfigTakeover = spm.getBoolean("drivekit-vehicles-config-takeover", false)
            }
            if (spm.contains("drivekit-auto-cancel-trip-max-speed")) {
                // Goes through the property setter, so the stored value is clamped again and saved
                // again.
                autoCancelTripMaxSpeed = spm.getFloat("drivekit-auto-cancel-trip-max-speed").toDouble()
            }
            if (spm.contains("drivekit-monitor-potential-trip-start")) {
                // Goes through the setter, which can call activateAutoStart and launch
                // AutoModeStartTask during initialization.
                monitorPotentialTripStart = spm.getBoolean("drivekit-monitor-potential-trip-start", false)
            }
            if (spm.contains("drivekit-allow-beacon-trip-start")) {
                allowBeaconTripStart = spm.getBoolean("drivekit-allow-beacon-trip-start", true)
            }
        }

        // Registered under the name "DriveKitTripAnalysis". It is then called once directly so the
        // current vehicle setup applies without waiting for a change.
        DbVehicleAccess.registerListener("DriveKitTripAnalysis", vehicleUpdateListener)
        vehicleUpdateListener.onVehicleUpdated()

        coroutineScope.launch {
            // Builds the action and calls its invoke operator inside a coroutine on the module
            // scope.
            RegisterMotionListenerAction()()
        }
        registerBluetoothReceiver()

        GeofenceManager.initGeofencingClient()

        // ConnectedCarHolder.connected guards the observer so it is attached once per process.
        // observeForever has no lifecycle owner, and nothing here removes the observer.
        if (!ConnectedCarHolder.connected) {
            ConnectedCarHolder.connected = true

            CarConnection(context).type.observeForever(
                ObserverFunctionAdapter(ConnectedCarTypeHandler)
            )
        }

        logActivityRecognitionLastUpdate()

    }

    /**
     * Each step runs when the stored version is below its number, in order. A stored 1 runs steps
     * 2, 3 and 4, while a stored 4 runs none. When the key is absent no step runs and only version
     * 4 is written.
     */
    private fun manageMigration() {
        DriveKitSharedPreferencesUtils.let { spm ->
            if (spm.contains("drivekit-tripanalysis-internal-version")) {
                val previousVersion = spm.getInt("drivekit-tripanalysis-internal-version", 0)
                if (previousVersion != 4) {
                    DriveKitLog.i(TAG, "Migrate module from version $previousVersion to 4")
                }

                if (previousVersion < 1) {
                    spm.getSerializable(
                        "drivekit-vehicle",
                        Vehicle::class.java
                    )?.let{
                        // Reads the old Vehicle entity from the same key and saves it back as a
                        // TripVehicle through setVehicle.
                        setVehicle(it.toTripVehicle())
                    }
                }
                if (previousVersion < 2) {
                    DKWorkManager.get().cancelAllWorkByTag("drivekit-repost-trip-worker-tag")
                }
                if (previousVersion < 3) {
                    spm.getSerializable(
                        "drivekit-last-valid-trip-location",
                        TripLocationReference::class.java
                    )?.let {
                        // The single old location is filed under UnknownVehicle, and mapKeys
                        // replaces each enum key with its key value before the map is saved under
                        // the plural key.
                        val result = hashMapOf(DKTransportationMeans.UnknownVehicle to it)
                        val lastValidTripLocationMap =
                            result.mapKeys { entry -> entry.key.key }

                        spm.setSerializable("drivekit-last-valid-trips-locations", HashMap(lastValidTripLocationMap))
                        // The old key is removed only when a value was found and copied.
                        spm.remove("drivekit-last-valid-trip-location")
                    }
                }
                if (previousVersion < 4) {
                    // The geofencing client is set up before addGeofence is called here, because
                    // this step runs before initializeTripAnalysis reaches its own
                    // initGeofencingClient call.
                    GeofenceManager.initGeofencingClient()
                    spm.getSerializable(
                        "drivekit-last-trip-location-reference",
                        TripLocationReference::class.java
                    )?.let { tripLocationReference ->
                        GeofenceManager.addGeofence(tripLocationReference.latitude, tripLocationReference.longitude)
                    } ?: run {
                        spm.getString("drivekit-geozone-latitude")?.toDouble()?.let { geozoneLatitude  ->
                            spm.getString("drivekit-geozone-longitude")?.toDouble()?.let { geozoneLongitude ->
                                GeofenceManager.addGeofence(geozoneLatitude , geozoneLongitude )
                            }
                        }
                    }
                }
            }
        }
        // Written on every start, so the steps above run at most once for a given stored version.
        DriveKitSharedPreferencesUtils.setInt("drivekit-tripanalysis-internal-version", 4)
    }

    /**
     * Activates or deactivates the automatic start mode.
     * @param activate true to activate the automatic start mode, false to deactivate it.
     */
    @JvmStatic
    fun activateAutoStart(activate: Boolean) {
        // Keeps the current vehicleAutoStart and monitorPotentialTripStart and changes only the
        // main switch.
        activateAutoStart(activate, TripAnalysisConfig.vehicleAutoStart, TripAnalysisConfig.monitorPotentialTripStart)
    }

    /**
     * Activates or deactivates the crash detection.
     * @param activate true to activate the crash detection, false to deactivate it.
     */
    @JvmStatic
    fun activateCrashDetection(activate: Boolean) {
        // This method only stops detection: when it is turned off or reported unavailable. Turning
        // it on stores the flag but starts nothing here.
        checkInitialization()
        TripAnalysisConfig.crashDetection = activate
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-crash-detection", activate)
        if (!activate || !CrashDetectionManager.isCrashDetectionAvailable(
                false
            )) {
            CrashDetectionManager.stopCrashDetection()
        }
    }

    /**
     * Flags a required beacon to start a trip
     * @param required true when a beacon is required to start a trip, false otherwise
     */
    @JvmStatic
    fun setBeaconRequired(required: Boolean) {
        // Needs no initialization; the flag lives in config and preferences.
        TripAnalysisConfig.beaconRequired = required
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-beacon-required", required)
    }

    /**
     * Flags a required bluetooth device to start a trip
     * @param required true when a bluetooth device is required to start a trip, false otherwise
     */
    @JvmStatic
    fun setBluetoothDeviceRequired(required: Boolean) {
        TripAnalysisConfig.bluetoothDeviceRequired = required
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-bluetooth-device-required", required)
    }

    /**
     * Enable/Disable the position sharing
     * @param enable true to enable the position sharing, false to disable it.
     */
    @JvmStatic
    fun enableSharePosition(enable: Boolean) {
        TripAnalysisConfig.enableSharePosition = enable
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-share-position", enable)
        if (enable) {
            SharePositionManager.addSharePositionMode(TripEventType.SHARE_POSITION)
        } else {
            SharePositionManager.removeSharePositionMode(TripEventType.SHARE_POSITION)
        }
    }

    /**
     * Set the vehicle id register to the motion detection.
     * @param id: vehicle id register to the motion detection, or null
     */
    @JvmStatic
    fun setVehicleId(id: String?) {
        // With null the key is removed, so the id is not restored on the next start and the config
        // default applies.
        TripAnalysisConfig.vehicleId = id
        if (id != null) {
            DriveKitSharedPreferencesUtils.setString("drivekit-vehicle-id", id)
        } else {
            DriveKitSharedPreferencesUtils.remove("drivekit-vehicle-id")
        }
    }

    /**
     * Set the vehicle data of the user
     * @param vehicle: vehicle data
     */
    @JvmStatic
    fun setVehicle(vehicle: TripVehicle) {
        TripAnalysisConfig.vehicle = vehicle
        DriveKitSharedPreferencesUtils.setSerializable("drivekit-vehicle", vehicle)
    }

    /**
     * Set the time out before stopping a trip.
     * The value is kept between 120 and 480.
     * @param timeOut: time out for stopping a trip.
     */
    @JvmStatic
    fun setStopTimeOut(timeOut: Int) {
        // Clamped before storing: 60 becomes 120, 600 becomes 480, and 300 is kept.
        var actualTimeOut = timeOut
        if (timeOut < 120) actualTimeOut = 120
        else if (timeOut > 480) actualTimeOut = 480

        TripAnalysisConfig.stopTimeOut = actualTimeOut
        DriveKitSharedPreferencesUtils.setInt("drivekit-time-out", actualTimeOut)
    }

    @JvmStatic
    fun setBeacons(beacons: List<BeaconData>) {
        TripAnalysisConfig.beacons = beacons
        DriveKitSharedPreferencesUtils.setSerializableList(key = "drivekit-beacons", entity = beacons)
        configureBeaconScanner(TripAnalysisConfig.allBeacons)
    }

    @JvmStatic
    fun setBluetoothDevices(devices: List<BluetoothData>) {
        TripAnalysisConfig.bluetoothDevices = devices
        DriveKitSharedPreferencesUtils.setSerializableList(key = "drivekit-bluetooth-devices", entity = devices)
    }


    /**
     * Determines the applied configuration takeover.
     * @param vehiclesConfigTakeOver: true to activate the configuration takeover,
     * false otherwise.
     */
    @JvmStatic
    fun setVehiclesConfigTakeover(vehiclesConfigTakeOver: Boolean) {
        TripAnalysisConfig.vehiclesConfigTakeover = vehiclesConfigTakeOver
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-vehicles-config-takeover", vehiclesConfigTakeOver)
    }

    @JvmStatic
    fun getTripMetaData(): HashMap<String, String>? {
        // Returns null when nothing is stored, and otherwise the JSON parsed back into a string
        // map. A stored "{}" comes back as an empty map, not null.
        return if (DriveKitSharedPreferencesUtils.contains("drivekit-meta-data")) {
            val type: Type =
                object : TypeToken<HashMap<String, String>>() {}.type
            val json = DriveKitSharedPreferencesUtils.getString("drivekit-meta-data")
            val gson = Gson()
            gson.fromJson(json, type)
        } else null
    }

    /**
     * A null value removes the key. When the result is empty the preference is deleted rather than
     * saved as "{}". For example, {"a":"1"} updated with ("a", null) deletes the entry.
     */
    @JvmStatic
    fun updateTripMetaData(key: String, value: String?) {
        val data = getTripMetaData() ?: hashMapOf()
        if (value != null) {
            data[key] = value
        } else {
            data.remove(key)
        }
        if (data.isEmpty()) {
            deleteTripMetaData()
            return
        }

        setTripMetaData(data)
    }

    @JvmStatic
    fun setTripMetaData(metaData: HashMap<String,String>?) {
        if (metaData != null) {
            val gson = Gson()
            val json = gson.toJson(metaData)

            DriveKitSharedPreferencesUtils.setString("drivekit-meta-data", json)
        } else {
            deleteTripMetaData()
        }
    }

    @JvmStatic
    fun deleteTripMetaData(key: String) {
        val data = getTripMetaData()
        if (data != null) {

            data.remove(key)
            if (data.isEmpty()) {
                deleteTripMetaData()
                return
            }

            setTripMetaData(data)
        }
    }

    @JvmStatic
    fun deleteTripMetaData() {
        DriveKitSharedPreferencesUtils.remove("drivekit-meta-data")
    }

    /**
     * Always unregisters first, so repeated calls never stack listeners. It registers again only
     * for a non-empty list. If scanning is not authorized yet, it marks the setup as pending for
     * onDeviceConfigurationChanged.
     */
    private fun configureBeaconScanner(beacons: List<BeaconData>) {
        if (isInitialized) {
            val scanner = BeaconScanner
            scanner.unregisterListener(TripBeaconListener, DriveKit.applicationContext)
            isBluetoothScannerConfigurationPending = false
            if (beacons.isNotEmpty()) {
                scanner.registerListener(TripBeaconListener, DriveKit.applicationContext)
                if (!scanner.isBluetoothScanAuthorized(DriveKit.applicationContext)) {
                    isBluetoothScannerConfigurationPending = true
                }
            }
        } else {
            throw DriveKitTripAnalysisNotInitialized()
        }
    }

    /**
     * Once set, this is never reset here, and the receiver stays registered for the life of the
     * process.
     */
    private var isBluetoothReceiverRegistered = false

    private fun registerBluetoothReceiver(){
        if (isBluetoothReceiverRegistered) return
        isBluetoothReceiverRegistered = true
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        // Registered on the application context, so the receiver lives for the whole process. It
        // is registered only once.
        DriveKit.applicationContext.registerReceiver(
            BluetoothConnectionReceiver(),
            intentFilter

        )
        DriveKitLog.i(TAG, "BluetoothEventReceiver successfully registered")
    }

    private fun logActivityRecognitionLastUpdate() {
        // Logs the last sampling and transition times from DKMotionManager, formatted by
        // TimestampFormatter.
        val samplingLastUpdate = TimestampFormatter(DKMotionManager.samplingLastUpdate)
        val transitionLastUpdate = TimestampFormatter(DKMotionManager.transitionLastUpdate)
        DriveKitLog.i(TAG, "Last activity : sampling = $samplingLastUpdate, transition = $transitionLastUpdate")
    }



    /**
     * Add a listener for the trip recording process.
     * @param listener to add for the trip recording events.
     */
    @JvmStatic
    fun addTripListener(listener: TripListener) {
        // Needs no initialization, so listeners can be added before initialize.
        TripAnalysisConfig.tripListeners.listeners.add(listener)
    }

    /**
     * Remove a trip listener.
     * @param listener to remove.
     */
    @JvmStatic
    fun removeTripListener(listener: TripListener) {
        TripAnalysisConfig.tripListeners.listeners.remove(listener)
    }

    /**
     *  Remove all the trip listeners.
     */
    @JvmStatic
    fun removeAllTripListeners() {
        TripAnalysisConfig.tripListeners.listeners.clear()
    }

    /**
     * Manually start a trip.
     */
    @JvmStatic
    fun startTrip() {
        // Throws when the module is not initialized. It does nothing when DriveKit is not
        // configured.
        this.checkInitialization()
        if (DriveKit.isConfigured()) {
            TripRecorderController.recorderState.onStart(StartMode.MANUAL)
        }
    }

    /**
     * Stop a trip that was previously started.
     */
    @JvmStatic
    fun stopTrip() {
        // Has no initialization check; the recorder state decides what finishing means in its
        // current state.
        TripRecorderController.recorderState.onRecordingFinished()
    }

    /**
     * Cancel a trip that was previously started.
     */
    @JvmStatic
    fun cancelTrip() {
        // A user cancel; clearSessionData cancels with RESET instead.
        TripRecorderController.recorderState.onTripCancelled(CancelTrip.USER)
    }

    /**
     * Get the reference location from the last valid trip
     */
    @JvmStatic
    fun getLastTripLocation(): DKTripLocation? {
        // Builds a new reference from the stored one, passing latitude and longitude through
        // reduceAccuracy(6) and accuracy through reduceAccuracy(2). The stored value is left as it
        // was.
        return DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-last-trip-location-reference",
            TripLocationReference::class.java
        )?.let {
            TripLocationReference(
                it.localTripId,
                it.date,
                it.latitude.reduceAccuracy(6),
                it.longitude.reduceAccuracy(6),
                it.accuracy.reduceAccuracy(2)
            )
        }
    }

    @JvmStatic
    private fun getVehicleLocation(vehicleId: String?): DKTripLocation? {
        return if (DriveKit.isUserConnected()) {
            LastTripLocationStore.getLastTripLocation(vehicleId)
        } else {
            null
        }
    }

    /**
     * Get the reference location from last vehicle trip
     */
    @JvmStatic
    fun getLastVehicleTripLocation(): DKTripLocation? {
        // Passes null as the vehicle id and, unlike getVehicleLocation, has no user-connected
        // check.
        return LastTripLocationStore.getLastTripLocation(null)
    }

    /**
     * Get the current trip information
     */
    @JvmStatic
    fun getCurrentTripInfo(): DKTripInfo? {
        // Null when the recorder is inactive, the API key is invalid, the trip id is empty or
        // there is no start date. A missing start mode falls back to defaultStartMode.
        return if (TripRecorderController.recorderState.state != State.INACTIVE && getConfig().isApiKeyValid) {
            val tripId = TripRecorderController.tripId
            val startTime = TripRecorderController.tripStartDate
            if(tripId != "" && startTime != null) {
                CurrentTripInfo(TripRecorderController.startMode ?: TripRecorderController.defaultStartMode, tripId, startTime)
            } else {
                null
            }
            } else {
                null
            }
    }

    /**
     * Get the last received trip point
     */
    @JvmStatic
    fun getLastTripPointOfCurrentTrip(): TripPoint? {
        // Null unless a trip is running and the API key is valid.
        return if (isTripRunning() && getConfig().isApiKeyValid) {
            TripRecorderController.lastTripPoint
        } else {
            null
        }
    }

    /**
     * Get the trip logbook recording period
     * @param listener
     * @param syncType - _optional._ - synchronization type
     */
    @JvmStatic
    @JvmOverloads
    fun getWorkingHours(listener: SyncWorkingHoursQueryListener, syncType: SynchronizationType = SynchronizationType.DEFAULT) {
        // DEFAULT calls share one request: only the first caller queues the GET. Each later call
        // before the response replaces the pending callback, so with two quick calls one request
        // is sent and only the second listener is answered.
        if (syncType == SynchronizationType.DEFAULT) {
            val callback = SyncWorkingHoursQueryHolder(listener)
            val isPendingCallbackSet = LogbookTypeResolver.workingHoursListener.pendingCallback != null
            LogbookTypeResolver.workingHoursListener.pendingCallback = callback
            if (!isPendingCallbackSet) {
                NetworkingTaskManager.addRequest(
                    Method.GET,
                    TripAnalysisUrls.workingHoursUrl,
                    "drivekit-working-hours-sync",
                    null,
                    null,
                    null,
                    true
                )
            }
        } else if (syncType == SynchronizationType.CACHE) {
            // CACHE answers synchronously with SUCCESS and whatever is stored, which may be null.
            listener.onResponse(
                SyncWorkingHoursStatus.SUCCESS,
                DriveKitSharedPreferencesUtils.getSerializable(
                    "drivekit-working-hours",
                    DKWorkingHours::class.java
                )
            )
        }
    }

    /**
     * Update the trip logbook recording period
     * @param workingHours: the new working hours
     * @param listener
     */
    @JvmStatic
    fun updateWorkingHours(workingHours: DKWorkingHours, listener: UpdateWorkingHoursQueryListener) {
        // The listener is registered under the same tag as the POST below, so the response is
        // routed to it. Registering first means it is in place before the request is queued.
        NetworkingTaskManager.registerRequestListener(
            "drivekit-working-hours-update",
            WorkingHoursUpdateListener(
                workingHours,
                UpdateWorkingHoursQueryHolder(listener)
            )
        )
        val dayConfiguration = arrayListOf<DKWorkingHoursDayConfigurationDataRequest>()
        // Days are sent as their toString form, and the inside and outside hours as enum names.
        workingHours.dayConfiguration.forEach {
            dayConfiguration.add(
                DKWorkingHoursDayConfigurationDataRequest(
                    it.day.toString(),
                    it.entireDayOff,
                    it.reverse,
                    it.startTime,
                    it.endTime
                )
            )
        }
        val dataRequest = WorkingHoursDataRequest(
            workingHours.enable,
            workingHours.insideHours.name,
            workingHours.outsideHours.name,
            dayConfiguration
        )

        NetworkingTaskManager.addRequest(
            Method.POST,
            TripAnalysisUrls.workingHoursUrl,
            "drivekit-working-hours-update",
            null,
            null,
            dataRequest,
            true
        )
    }

    /**
     * get logbook type for current date
     */
    @JvmStatic
    fun getLogbookTripType(): LogbookType? {
        // Resolved for the current time in the device's default time zone.
        return LogbookTypeResolver.getLogbookType(Calendar.getInstance())
    }

    @Deprecated("This class is deprecated and will be removed in a future version, at the end of 2025")
    @JvmStatic
    fun getTripResponseStatus(tripResponse: PostGenericResponse): TripResponseStatus {
        // Return a TripValid when the response has a valid comment...
        return if (tripResponse.isAnalysisValid()) {
            // Comment codes that TripResponseInfo does not map are dropped from the info list.
            TripResponseStatus.TripValid(
                // Whether the trip has safety and eco-driving scores, both not above 10
                hasSafetyAndEcoDrivingScore = tripResponse.safety != null && tripResponse.ecoDriving != null &&
                    tripResponse.safety.safetyScore <= 10.0 && tripResponse.ecoDriving.score <= 10.0,
                // Whether the trip has info like 'LowDistance'
                info = tripResponse.comments.mapNotNull {
                    TripResponseInfo.fromInfoCode(it.errorCode)
                }
            )
        } else {
            // ... otherwise return the Scoring error for the trip: the first comment whose code
            // maps to a TripResponseError, UNKNOWN_ERROR when none does.
            val scoringError = tripResponse.comments.firstOrNull { comment ->
                TripResponseError.fromErrorCode(comment.errorCode) != null
            }
            TripResponseStatus.TripError(
                tripResponseError = scoringError?.let {
                    TripResponseError.fromErrorCode(scoringError.errorCode)
                } ?: TripResponseError.UNKNOWN_ERROR
            )
        }
    }

    private fun checkInitialization(){
        if (!isInitialized) {
            throw DriveKitTripAnalysisNotInitialized()
        }
    }

    @JvmStatic
    fun getRecorderState(): State {
        return TripRecorderController.recorderState.state
    }

    @JvmStatic
    fun getConfig(): TripAnalysisConfig {
        // Returns the config object itself. Changes made directly on it take effect but are not
        // written to preferences, unlike the setters here.
        return TripAnalysisConfig
    }

    @JvmStatic
    fun getBluetoothPairedDevices(): List<BluetoothData> {
        return BluetoothScanHelper.getPairedBluetoothDevices()
    }

    // --- Crash Feedback ---

    @JvmStatic
    fun enableCrashFeedback(config: DKCrashFeedbackConfig) {
        checkInitialization()
        // Feedback needs crash detection, so detection is turned on and persisted first, then the
        // feedback config, which the next start restores.
        activateCrashDetection(true)

        TripAnalysisConfig.crashFeedbackConfig = config
        DriveKitSharedPreferencesUtils.setString("drivekit-crash-detection-user-feedback-config", crashFeedbackConfigGson.toJson(config))
    }

    /**
     * Reads and writes the stored crash feedback config; the notification's activity is kept by its
     * class name.
     */
    private val crashFeedbackConfigGson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(Class::class.java, object : TypeAdapter<Class<*>>() {
            // Writes only the class name, or null, so the config JSON holds no class object.
            override fun write(out: JsonWriter, value: Class<*>?) { out.value(value?.name) }
            // Class.forName throws when the named class no longer exists; initializeTripAnalysis
            // catches this with runCatching.
            override fun read(reader: JsonReader): Class<*> = Class.forName(reader.nextString())
        })
        .create()

    @JvmStatic
    fun disableCrashFeedback() {
        // Leaves crash detection on and only drops feedback state. The pending alerts are cleared
        // under alarmLock, the lock that guards them elsewhere.
        TripAnalysisConfig.crashFeedbackConfig = null
        DriveKitSharedPreferencesUtils.remove("drivekit-crash-detection-user-feedback-config")
        CrashFeedbackAlerts.isAlertShowing = false
        CrashFeedbackAlerts.lastCrashInfo = null
        synchronized(lock = CrashFeedbackAlerts.alarmLock) {
            CrashFeedbackAlerts.pendingAlerts.clear()
        }
    }

    @JvmStatic
    fun setCrashFeedbackListener(listener: DKCrashFeedbackListener?) {
        crashFeedbackListener = listener
    }

    @JvmStatic
    fun setCrashFeedbackTimer(seconds: Int) {
        // Stores the seconds as given, then stops any running alert timer and resets playback and
        // the alert count, just as stopCrashFeedbackTimer does.
        CrashFeedbackAlerts.alertTimeoutSeconds = seconds

        CrashFeedbackAlerts.alertTimer?.cancel()
        CrashFeedbackAlerts.isPlaybackActive = false
        CrashFeedbackAlerts.crashAlertCount = 0
    }

    @JvmStatic
    fun stopCrashFeedbackTimer() {
        CrashFeedbackAlerts.alertTimer?.cancel()
        CrashFeedbackAlerts.isPlaybackActive = false
        CrashFeedbackAlerts.crashAlertCount = 0
    }

    @JvmStatic
    fun sendUserFeedback(feedbackType: CrashFeedbackType, severity: CrashFeedbackSeverity, listener: CrashUserFeedbackListener) {
        // Feedback always refers to the last crash recorded in CrashFeedbackAlerts. With none, the
        // listener gets FAILED at once.
        val crash = CrashFeedbackAlerts.lastCrashInfo
        if (crash != null) {
            CrashFeedbackAlerts.buildSensorData(
                CrashFeedbackSensorDataListener(
                    crash,
                    feedbackType,
                    severity,
                    FeedbackListenerDelegate(listener)
                )
            )
        } else {
            DriveKitLog.e(TAG, "Could not send user feedback : crashInfo is null")
            listener.onFeedbackSent(CrashFeedbackStatus.FAILED)
        }
    }

    /**
     * The same instance is used for every registration, which lets repeated initialization
     * register one listener only.
     */
    private val driveKitConnectionListener = DriveKitConnectionListener()

    private fun addDriveKitTripListener() {
        // initializeTripAnalysis reaches this on every call; the same instance is added each
        // time, so it is heard once.
        DriveKit.addDriveKitListener(driveKitConnectionListener)
        ListenerBroadcaster.sdkListeners.add(driveKitConnectionListener)
    }

}

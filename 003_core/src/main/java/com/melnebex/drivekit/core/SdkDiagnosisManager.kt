/*
 * Collects diagnosis events about the device and app and sends them to the diagnosis endpoint.
 * These cover login state, Bluetooth and GPS toggles, boot and shutdown, permissions, install and
 * uninstall. start() registers this object with the broadcasters and DriveKitUtils, and each
 * callback then builds an Event and hands it to addEvent. Events not marked saveOnly go through
 * saveEvent, which appends them to pendingEvents under eventsLock and persists both the list and
 * the event under its own key; sendEvents posts a snapshot of pendingEvents, guarded by the
 * sending flag. A periodic SdkDiagnosisWorker is enqueued while a user is connected and cancelled
 * on disconnect.
 */
package com.melnebex.drivekit.core

import android.os.Build
import android.os.SystemClock
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import com.melnebex.drivekit.core.diagnosis.DiagnosisData
import com.melnebex.drivekit.core.diagnosis.Event
import com.melnebex.drivekit.core.diagnosis.EventType
import com.melnebex.drivekit.core.diagnosis.SdkDiagnosisWorker
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.receiver.BluetoothStateChangeListener
import com.melnebex.drivekit.core.receiver.BootListener
import com.melnebex.drivekit.core.receiver.GpsStateChangeListener
import com.melnebex.drivekit.core.receiver.ShutdownListener
import com.melnebex.drivekit.core.utils.ConnectivityType
import com.melnebex.drivekit.core.utils.DKWorkManager
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.DriveKitUtils
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.core.utils.PermissionType
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

internal object SdkDiagnosisManager: DriveKitListener, GpsStateChangeListener, BluetoothStateChangeListener, BootListener,
    ShutdownListener {

    /**
     * Guards only the started flag, so that concurrent start() calls run the setup just once.
     */
    private val initLock = Any()
    internal var started = false
    /**
     * Guards pendingEvents and sending; every read or change of either within this object happens
     * inside synchronized(eventsLock).
     */
    internal val eventsLock = Any()
    /**
     * Events saved since the last send, mirrored in shared preferences under sdkDiagDetectedEvents
     * so that start() can restore them after a restart.
     */
    internal var pendingEvents = mutableListOf<Event>()
    /**
     * Set true by sendEvents when it takes its snapshot; while it is true, further sendEvents
     * calls return without posting.
     */
    internal var sending = false
    /**
     * Read by onBoot as the time the phone was last seen active; a null or non-positive value
     * means no turn-off event is recorded.
     */
    internal var lastActiveTime: Long? = null

    /**
     * The first call restores persisted events, launches the restore and backup tasks, and
     * subscribes to broadcasts. For a connected user it also records the login state if none is
     * saved, checks permissions and enqueues the diagnosis work; any later call returns at the
     * started check.
     */
    fun start() {
        synchronized(initLock) {
            if (started) return
            started = true
        }

        // Launched on DriveKit's scope without waiting, so the restore may finish after the rest
        // of start() has run.
        DriveKit.coroutineScope.launch { PreviousLastActiveDateRestorer.restore() }

        // The anonymous TypeToken keeps the generic List<Event> type at runtime, so the stored
        // list is read back with Event elements.
        val type = object : TypeToken<List<Event>>() {}.type
        val events: List<Event> =
            DriveKitSharedPreferencesUtils.getSerializableList(clazz = type, key = "sdkDiagDetectedEvents")

        // Restored events are appended to pendingEvents and do not replace anything already in it.
        if (events.isNotEmpty()) {
            synchronized(eventsLock) {
                pendingEvents.addAll(events)
                DriveKitLog.i("DriveKit Core", "Diagnosis events restored count: ${events.count()}")
            }
        }

        DriveKit.coroutineScope.launch { BackupCheckLauncher().launch() }

        // From here on the overridden callbacks below can be called on this object.
        ListenerBroadcaster.listeners.add(this)
        ListenerBroadcaster.sdkListeners.add(this)
        DriveKitUtils.addGpsStateChangeListener(this)
        DriveKitUtils.addBluetoothStateChangeListener(this)
        DriveKitUtils.addBootListener(this)
        DriveKitUtils.addShutdownListener(this)
        DriveKitLog.onLogFileRequested = LogFileRequestHandler()

        if (DriveKit.isUserConnected()) {
            // Only recorded when no LOGGED_IN event is saved yet, so a connected session that
            // restarts does not add a repeat; with saveOnly = true, addEvent skips saveEvent and
            // leaves the event to ActivityEventTask.
            if (EventType.LOGIN_STATE_LOGGED_IN.getSavedEvent() == null) {
                addEvent(DiagnosisEventUtils.createLoginStateEvent(LoginState.LOGGED_IN), saveOnly = true)
            }

            checkPermissions()

            // The KEEP policy leaves an already enqueued DKSdkDiagnosis work as it is, so running
            // start() on every launch does not restart its 30-minute period.
            val work = PeriodicWorkRequestBuilder<SdkDiagnosisWorker>(30, TimeUnit.MINUTES)
            DKWorkManager.get().enqueueUniquePeriodicWork(
                "DKSdkDiagnosis",
                ExistingPeriodicWorkPolicy.KEEP,
                work.build()
            )
        }
    }

    // region listeners
    override fun onConnected() {
        // Unlike in start(), the login and turn-on events here use saveOnly = false, so they go
        // through saveEvent and are appended to pendingEvents whenever they differ from the saved
        // ones.
        addEvent(DiagnosisEventUtils.createLoginStateEvent(LoginState.LOGGED_IN))
        recordPhoneTurnedOn()
        checkPermissions()

        // the first periodic run is delayed by five minutes
        val initialDelay: Duration? = Duration.ofMillis(300000L)
        val work = PeriodicWorkRequestBuilder<SdkDiagnosisWorker>(30, TimeUnit.MINUTES)
        if (initialDelay != null) {
            work.setInitialDelay(initialDelay)
        }

        // Under KEEP, if DKSdkDiagnosis is already enqueued this delayed request is dropped and
        // the existing schedule stays.
        DKWorkManager.get().enqueueUniquePeriodicWork(
            "DKSdkDiagnosis",
            ExistingPeriodicWorkPolicy.KEEP,
            work.build()
        )
    }

    /**
     * While the user still counts as connected, this sends a LOGGED_OUT event together with all
     * pending events. It then clears the diagnosis preferences, cancels the periodic work and
     * rebuilds pendingEvents from storage.
     */
    override fun onDisconnected() {
        val installId = DriveKit.installationIdManager.installationId
        if (DriveKit.isUserConnected() && installId != null) {
            // saveEvent runs synchronously for this event, so the snapshot taken just below
            // already holds it whenever it differs from the saved login event.
            addEvent(DiagnosisEventUtils.createLoginStateEvent(LoginState.LOGGED_OUT))
            val events: List<Event>
            synchronized(eventsLock) {
                events = pendingEvents.toList()
            }
            // Sent straight through DiagnosisEventSender, so the sending flag used by sendEvents
            // is neither checked nor set.
            DiagnosisEventSender.sendDiagnosisEvents(installId, events)
        }

        // These keys and the periodic work are removed on every disconnect, whether or not the
        // send above took place.
        DriveKitSharedPreferencesUtils.remove(
            listOf(
                "drivekit-is-install-date-computed",
                "drivekit-diagnosis-last-update",
                "drivekit-previous-last-active-date"
            )
        )
        DKWorkManager.get().cancelUniqueWork("DKSdkDiagnosis")

        // The reload comes after removeObsoleteEvents, and both happen under eventsLock, so
        // pendingEvents ends up equal to whatever the stored list holds at that moment.
        synchronized(eventsLock) {
            DiagnosisEventUtils.removeObsoleteEvents()
            pendingEvents.clear()
            val type = object : TypeToken<MutableList<Event>>() {}.type
            val events: List<Event> =
                DriveKitSharedPreferencesUtils.getSerializableList(clazz = type, key = "sdkDiagDetectedEvents")
            pendingEvents.addAll(events)
        }
    }

    /**
     * Required by DriveKitListener; the diagnosis does not react to these three callbacks.
     */
    override fun onAuthenticationError(requestError: RequestError) {
        // do nothing
    }

    override fun userIdUpdateStatus(status: UpdateUserIdStatus, userId: String?) {
        // do nothing
    }

    override fun onAccountDeleted(status: DeleteAccountStatus) {
        // do nothing
    }

    /**
     * Sensor toggles are saveOnly, so they skip saveEvent and go only to ActivityEventTask.
     */
    override fun onBluetoothStateChange(enabled: Boolean) {
        addEvent(DiagnosisEventUtils.createSensorEvent(ConnectivityType.BLUETOOTH, enabled), saveOnly = true)
    }

    override fun onGpsStateChange(enabled: Boolean) {
        addEvent(DiagnosisEventUtils.createSensorEvent(ConnectivityType.GPS, enabled), saveOnly = true)
    }

    override fun onBoot() {
        // a turn-off is recorded at the last active time when it follows the saved turn-on
        val lastDate = lastActiveTime
        val phoneTurnedOnEvent = EventType.PHONE_STATE_TURNED_ON.getSavedEvent()
        // Example: a saved turn-on at 08:00 and a last active time of 18:00 give a TURNED_OFF
        // event dated 18:00, while a last active time before 08:00 gives none.
        if(phoneTurnedOnEvent?.type == EventType.PHONE_STATE_TURNED_ON &&
            lastDate != null &&
            lastDate > 0
        ) {
            val date = Date(lastDate)
            val lastTurnedOnEvent = EventType.PHONE_STATE_TURNED_ON.getSavedEvent()
            if (lastTurnedOnEvent != null &&
                lastTurnedOnEvent.type == EventType.PHONE_STATE_TURNED_ON &&
                date.after(lastTurnedOnEvent.date)
            ) {
                val phoneTurnOffEvent = Event(
                    EventType.PHONE_STATE_TURNED_OFF,
                    date,
                    "PHONE_STATE",
                    "TURNED_OFF",
                    EventType.PHONE_STATE_TURNED_OFF.getKey()
                )
                addEvent(phoneTurnOffEvent, saveOnly = true)
            }
        }

        // Recorded after the turn-off check, because saveEvent replaces the saved TURNED_ON event;
        // the check therefore compares against the previous boot's turn-on, not this one.
        recordPhoneTurnedOn()
    }

    /**
     * Records the turn-off at the current time; the second argument is saveOnly, so saveEvent is
     * not called.
     */
    override fun onShutdown() {
        val phoneTurnOffEvent = Event(EventType.PHONE_STATE_TURNED_OFF, Date(), "PHONE_STATE", "TURNED_OFF", EventType.PHONE_STATE_TURNED_OFF.getKey())
        addEvent(phoneTurnOffEvent, true)
    }
    // endregion

    // region events
    fun addEvent(event: Event, saveOnly: Boolean = false) {
        if (!saveOnly) {
            saveEvent(event)
        }
        DriveKit.coroutineScope.launch { ActivityEventTask(saveOnly, event) }
    }

    /**
     * Returns early when no user is connected, when there is no installation id, or when a send is
     * already in progress; otherwise it posts a snapshot of pendingEvents.
     */
    fun sendEvents() {
        if (!DriveKit.isUserConnected()) return

        val installId = DriveKit.installationIdManager.installationId
        if (installId == null) {
            DriveKitLog.e("DriveKit Core", "Cannot send events because there is no installationId!")
            return
        }

        val events: List<Event>
        synchronized(eventsLock) {
            // Checking and setting sending in one synchronized block means that, of two racing
            // callers, only one goes on to post.
            if (sending) return
            // Events added after this snapshot remain in pendingEvents and are not part of this
            // request.
            events = pendingEvents.toList()
            sending = true
        }

        DriveKitLog.i("DriveKit Core", "Trying to send ${events.count()} diagnosis events")

        // DiagnosisStatusCallback unregisters the drivekit-diagnosis listener unless the status is
        // FAILED_TO_SEND_EVENTS. It then forwards the status to DiagnosisSendCallback, which is
        // given the exact snapshot that was posted.
        val listener = DiagnosisEventsListener(
            DiagnosisStatusCallback("drivekit-diagnosis", DiagnosisSendCallback(events, this))
        )
        // The listener is registered before the request is added, under the same
        // drivekit-diagnosis id that the request uses.
        NetworkingTaskManager.registerRequestListener("drivekit-diagnosis", listener)

        NetworkingTaskManager.addRequest(
            Method.POST,
            ApiEndpoints.diagnosisUrl,
            "drivekit-diagnosis",
            null,
            null,
            DiagnosisData(
                installationId = installId,
                events = events.toEventDataList()
            ),
            true
        )
    }

    /**
     * Skips the event when no user is connected and it is not an app-state event, or when it has
     * not changed from the event saved under its key. Otherwise it appends the event to
     * pendingEvents, rewrites the stored list and stores the event as the latest for its key.
     */
    internal fun saveEvent(event: Event) {
        val lastEvent = event.getSavedEvent()
        if ((!DriveKit.isUserConnected() && !event.isAppStateEvent()) || (lastEvent != null && !lastEvent.hasChangedFrom(event))) {
            return
        }

        DriveKitLog.i("DriveKit Core", event.describe())

        // Appending and persisting under one lock keeps the stored list in step with pendingEvents
        // when saves run concurrently.
        synchronized(eventsLock) {
            pendingEvents.add(event)
            DriveKitSharedPreferencesUtils.setSerializableList(
                key = "sdkDiagDetectedEvents",
                entity = pendingEvents
            )
        }

        DriveKitSharedPreferencesUtils.setSerializable(
            key = event.key,
            entity = event
        )

        // Device configuration changes are dispatched only when an event of this key was saved
        // before; the first event of a kind is stored without any dispatch.
        val deviceConfigurationEvent = event.toDeviceConfigurationEvent()
        if (lastEvent != null && deviceConfigurationEvent != null) {
            DeviceConfigurationDispatcher.onDeviceConfigurationChanged(deviceConfigurationEvent)
        }
    }

    /**
     * The body runs at most once, because the flag is set before the read, so a null timestamp is
     * not retried on a later call.
     */
    internal fun checkUninstallEvent() {
        if (!DriveKitSharedPreferencesUtils.getBoolean("sdkDiagLastInstallComputed", false)) {
            DriveKitSharedPreferencesUtils.setBoolean("sdkDiagLastInstallComputed", true)
            // runBlocking holds the calling thread until the last active time has been read.
            val timestamp: Long? = runBlocking { LastActiveTimeReader.read() }

            if (timestamp != null) {
                // The uninstall event is dated at that last active time.
                val uninstallEvent = Event(EventType.APP_STATE_UNINSTALLED, Date(timestamp), "APP_STATE", "UNINSTALLED", EventType.APP_STATE_UNINSTALLED.getKey())
                addEvent(uninstallEvent, saveOnly = true)
            } else {
                DriveKitLog.i("DriveKit Core", "No uninstall event found")
            }
        }
    }

    /**
     * Example: a current time of 1,000,000 ms and 400,000 ms elapsed since boot give a turn-on
     * date of 600,000 ms.
     */
    internal fun recordPhoneTurnedOn() {
        // boot time is the current time minus the time elapsed since boot
        val phoneTurnOnEvent = Event(EventType.PHONE_STATE_TURNED_ON, Date(System.currentTimeMillis() - SystemClock.elapsedRealtime()), "PHONE_STATE", "TURNED_ON", EventType.PHONE_STATE_TURNED_ON.getKey())
        addEvent(phoneTurnOnEvent, saveOnly = false)
    }

    internal fun recordAppInstalled() {
        val packageManager = DriveKit.applicationContext.packageManager
        val packageName = DriveKit.applicationContext.packageName
        // Looks up this app's own package; firstInstallTime is in epoch milliseconds.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val installationDate = Date(packageInfo.firstInstallTime)
        val installEvent =
            Event(EventType.APP_STATE_INSTALLED, installationDate, "APP_STATE", "INSTALLED", EventType.APP_STATE_INSTALLED.getKey())
        addEvent(installEvent, saveOnly = true)
    }

    /**
     * Reads the latest saved event of each EventType and keeps those that pass filter, or all of
     * them when filter is null. distinctBy keeps only the first event for each key, in EventType
     * order.
     */
    internal fun getSavedEvents(filter: ((Event?) -> Boolean)? = null): ArrayList<Event> {
        val events: List<Event> = EventType.values()
            .mapNotNull { eventType ->
                val event = eventType.getSavedEvent()
                if (event != null && (filter == null || filter.invoke(event))) {
                    return@mapNotNull event
                }
                return@mapNotNull null
            }
        return ArrayList(events.distinctBy { it.key })
    }
    /**
     * Called when the log file is requested: the permissions and sensors are checked again, so the
     * diagnosis is current.
     */
    internal fun onLogFileRequested() {
        checkPermissions()
    }
    // endregion

    // region permissions
    internal fun checkPermissions() {
        PermissionType.values().forEach { permissionType ->
            val status = DiagnosisHelper.getPermissionStatus(DriveKit.applicationContext, permissionType)
            val date = Date()
            val eventType: EventType = when (permissionType) {
                // For every permission type, any status other than VALID maps to the denied, or
                // for AUTO_RESET the enabled, event.
                PermissionType.ACTIVITY -> if (status == PermissionStatus.VALID) EventType.PERMISSION_ACTIVITY_GRANTED else EventType.PERMISSION_ACTIVITY_DENIED
                // The meaning is reversed here: VALID means auto-reset is disabled, so the event
                // and its label read DISABLED.
                PermissionType.AUTO_RESET -> if (status == PermissionStatus.VALID) EventType.PERMISSION_AUTO_RESET_DISABLED else EventType.PERMISSION_AUTO_RESET_ENABLED
                PermissionType.LOCATION -> if (status == PermissionStatus.VALID) EventType.PERMISSION_LOCATION_GRANTED else EventType.PERMISSION_LOCATION_DENIED
                PermissionType.NEARBY -> if (status == PermissionStatus.VALID) EventType.PERMISSION_NEARBY_GRANTED else EventType.PERMISSION_NEARBY_DENIED
                PermissionType.NOTIFICATION -> if (status == PermissionStatus.VALID) EventType.PERMISSION_NOTIFICATION_GRANTED else EventType.PERMISSION_NOTIFICATION_DENIED
                PermissionType.FULL_SCREEN_INTENT -> if (status == PermissionStatus.VALID) EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED else EventType.PERMISSION_FULL_SCREEN_INTENT_DENIED
            }

            val statusEvent = if (permissionType == PermissionType.AUTO_RESET) {
                if (status == PermissionStatus.VALID) "DISABLED" else "ENABLED"
            } else {
                if (status == PermissionStatus.VALID) "GRANTED" else "DENIED"
            }

            val permission = when (permissionType) {
                PermissionType.ACTIVITY -> "ACTIVITY_ACCESS"
                PermissionType.AUTO_RESET -> "PERMISSIONS_AUTO_DELETE"
                PermissionType.LOCATION -> "LOCATION_ACCESS"
                PermissionType.NEARBY -> "BLUETOOTH_ACCESS"
                PermissionType.NOTIFICATION -> "NOTIFICATION_ACCESS"
                PermissionType.FULL_SCREEN_INTENT -> "FULL_SCREEN_INTENT_ACCESS"
            }

            val event = Event(eventType, date, permission, statusEvent, eventType.getKey())
            addEvent(event, saveOnly = true)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val hasBackgroundPermission = DiagnosisHelper.hasBackgroundLocationApproved(DriveKit.applicationContext)
            val date = Date()
            val eventType = if (hasBackgroundPermission) EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED else EventType.PERMISSION_BACKGROUND_LOCATION_DENIED
            val statusEvent = if (hasBackgroundPermission) "GRANTED"  else "DENIED"
            val backgroundEvent = Event(eventType, date, "BACKGROUND_LOCATION", statusEvent, eventType.getKey())
            addEvent(backgroundEvent, saveOnly = true)
        }

        // PRECISE when fine location is held, APPROXIMATE otherwise.
        val hasPrecisePermission = DiagnosisHelper.hasFineLocationPermission(DriveKit.applicationContext)
        val date = Date()
        val eventType = if (hasPrecisePermission) EventType.PERMISSION_PRECISE_LOCATION_GRANTED else EventType.PERMISSION_PRECISE_LOCATION_DENIED
        val statusEvent = if (hasPrecisePermission) "PRECISE" else "APPROXIMATE"
        val preciseEvent = Event(eventType, date, "LOCATION_ACCURACY", statusEvent, eventType.getKey())
        addEvent(preciseEvent, saveOnly = true)

        val powerManagementStatus = DiagnosisHelper.getBatteryOptimizationsStatus(DriveKit.applicationContext)
        // Optimisations count as enabled for every PermissionStatus except VALID.
        val optimizationsEnabled = powerManagementStatus != PermissionStatus.VALID
        val date2 = Date()
        val eventType2 = if (optimizationsEnabled) EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED else EventType.APP_BATTERY_OPTIMIZATIONS_DISABLED
        val statusEvent2 = if (optimizationsEnabled) "ENABLED" else "DISABLED"
        val powerEvent = Event(eventType2, date2, "BATTERY_OPTIMISATION", statusEvent2, eventType2.getKey())
        addEvent(powerEvent, saveOnly = true)

        // Launched without waiting, so checkPermissions returns before the connectivity check has
        // finished.
        DriveKit.coroutineScope.launch { ConnectivityCheckTask.run() }
    }
    // endregion
}

package com.melnebex.drivekit.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.diagnosis.DiagnosisData
import com.melnebex.drivekit.core.driver.DriveKitUserIdManager
import com.melnebex.drivekit.core.driver.DriveKitUserInfo
import com.melnebex.drivekit.core.driver.GetUserInfoQueryListener
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.UpdateUserInfoQueryListener
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.driver.deletion.DriveKitAccountManager
import com.melnebex.drivekit.core.exception.DriveKitCoreInvalidInitializationException
import com.melnebex.drivekit.core.installationid.InstallationIdManager
import com.melnebex.drivekit.core.module.DKModuleManager
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.receiver.BluetoothSensorReceiver
import com.melnebex.drivekit.core.receiver.GpsSensorReceiver
import com.melnebex.drivekit.core.receiver.ShutdownReceiver
import com.melnebex.drivekit.core.utils.AppStateListener
import com.melnebex.drivekit.core.utils.AppStateManager
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.core.utils.SmartphoneDataUtils
import com.melnebex.drivekit.core.utils.getApplicationInfoCompat
import com.melnebex.drivekit.databaseutils.DriveKitDatabase
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Entry point of DriveKit SDK : it allows to configure the SDK and register listeners.
 *
 */
object DriveKit : DriveKitListener, AppStateListener {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others. Main.immediate
     * runs the block at once when the caller is already on the main thread.
     */
    internal val coroutineScope =
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Provides access to the internal modules registry for this DriveKit instance.
     *
     * Use this object to interact with internal or feature-specific modules.
     *
     * @see DKModuleManager
     */
    val modules = DKModuleManager()
    private val loginRequestListener = LoginResponseListener()

    /**The current configuration of DriveKit SDK.
     * */
    @JvmStatic
    val config = GlobalConfig()
    private lateinit var internalApplicationContext: Context
    private lateinit var driveKitDatabaseInstance: DriveKitDatabase

    private var areReceiversRegistered = false

    internal val installationIdManager: InstallationIdManager by lazy {
        InstallationIdManager()
    }

    /**
     * The object listens to its own broadcasts, so onConnected, onAccountDeleted and the other
     * callbacks below react from the first access onward.
     */
    init {
        ListenerBroadcaster.listeners.add(this)
        ListenerBroadcaster.sdkListeners.add(this)
    }

    /**
     * This method must be called once per session in order to initialize the DriveKit SDK. <br />
     * It's one of the first method to call before other methods of other DriveKit modules to prevent
     * errors.
     *
     * The [application] parameter is the main application instance of the DriveKit app which uses this SDK.
     *
     * The optional [listener] parameter is registered as a [DriveKitListener].
     *
     * > Note : When the "auto_init_enabled" manifest tag is enabled (the default) and the SDK is already
     * initialized, this method only registers the [listener]. Your [DriveKitListener] can be registered
     * with [addDriveKitListener] instead.
     *
     * ```
     * <meta-data
     *     android:name="com.drivekit.sdk.auto_init_enabled"
     *     android:value="true" />
     * ```
     * */
    @JvmStatic
    @JvmOverloads
    fun initialize(application: Application, listener: DriveKitListener? = null) {
        // Both values are read before anything is assigned, so alreadyInit reflects the state
        // before this call.
        val alreadyInit = isInitialized()
        val autoInit = isAutoInitEnabled(application)

        // With auto-init on and the SDK already initialized, only the listener is added and every
        // later step is skipped. With auto-init off, a second call runs the whole sequence again,
        // so each step below must tolerate being repeated.
        if (autoInit && alreadyInit) {
            DriveKitLog.i(
                "DriveKit Core",
                "The auto-initialization is enabled. It is not necessary to manually initialize this module."
            )

            if (listener != null) {
                addDriveKitListener(listener)
                DriveKitLog.i(
                    "DriveKit Core",
                    "To register a listener, you can call the method `addDriveKitListener(listener: DriveKitListener)`."
                )
            }

            return
        }

        // Assigning this context is what makes isInitialized() return true. It must stay ahead of
        // configureDatabase(), because applicationContext throws through checkInitialization()
        // until it is set.
        internalApplicationContext = application.applicationContext

        configureLog()

        if (alreadyInit) {
            DriveKitLog.i("DriveKit Core", "The module has already been initialized")
        } else {
            DriveKitLog.i(
                "DriveKit Core",
                "Initialization (OS version=${SmartphoneDataUtils.getOsVersion()}, " +
                        "Device=${SmartphoneDataUtils.getDeviceName()}, SDK version=${SmartphoneDataUtils.getSdkVersion()}, " +
                        "autoInitEnabled=$autoInit)"
            )
        }

        saveFirstDriveKitInitDate()
        logIfWasForceStopped(application)
        logPreviousExitReason(application)

        listener?.let { addDriveKitListener(it) }

        // This holds the stored schema version from before this launch. On a fresh install with no
        // stored version it is 8, so finishMigration() does nothing. With a stored 6, both
        // migration blocks run.
        val fromVersion = manageMigration()

        AppStateManager.configure(application)
        AppStateManager.addAppStateListener(this)

        // Values are restored only when their key exists, so a missing key leaves the GlobalConfig
        // default in place rather than overwriting it with null.
        if (DriveKitSharedPreferencesUtils.contains("drivekit-api-key")) {
            config.apiKey = DriveKitSharedPreferencesUtils.getString("drivekit-api-key")
        }

        if (DriveKitSharedPreferencesUtils.contains("drivekit-user-id")) {
            config.userId = DriveKitSharedPreferencesUtils.getString("drivekit-user-id")
        }

        if (DriveKitSharedPreferencesUtils.contains("drivekit-sandbox-mode")) {
            config.setSandboxMode(DriveKitSharedPreferencesUtils.getBoolean("drivekit-sandbox-mode", false))
        }

        // A server named in the app's manifest replaces the default one, before any request is
        // built.
        application.packageManager.getApplicationInfoCompat(application.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.drivekit.sdk.base_url")?.let { config.setBaseUrl(it) }

        DriveKitAccess.initialize()

        DKDeviceIdManager.checkSuiteName()

        DriveKitUserInfo.initialize()
        DriveKitUserIdManager.initialize()
        DriveKitAccountManager.initialize()

        driveKitDatabaseInstance = configureDatabase()
        DKListenerRegistry.listeners.apply {
            add(LogsUploadEventHandler)
            add(VehicleSyncEventHandler)
        }
        NetworkingTaskManager.apply {
            registerRequestListener("drivekit-auth", loginRequestListener)
            registerRequestListener("drivekit-access", AccessRequestListener())
        }

        ScoreLevelsManager.refreshScoreLevels()

        // Receivers are registered once per process; without this flag, a repeated initialize()
        // would register duplicate receivers. The flag is set even when the Bluetooth receiver was
        // skipped for lack of authorization, so a later call in the same process does not try
        // again.
        if (areReceiversRegistered.not()) {
            registerBluetoothSensorReceiver(internalApplicationContext)
            registerGpsSensorReceiver(internalApplicationContext)
            registerShutdownReceiver(internalApplicationContext)
            areReceiversRegistered = true
        }

        SdkDiagnosisManager.start()

        // This runs after the API key and user id are restored above, because the migration steps
        // read config and isUserConnected().
        finishMigration(fromVersion)

        // This runs last so it only patches the installation id if migration did not already
        // produce one.
        checkInstallationId()
    }

    /**
     * Adds a [DriveKitListener] to listen to DriveKit relevant events, such as :
     * * Login
     * * Logout
     *
     * @param listener the [DriveKitListener] that will be notified of SDK events.
     * @see DriveKitListener
     */
    @JvmStatic
    fun addDriveKitListener(listener: DriveKitListener) {
        ListenerBroadcaster.listeners.add(listener)
    }

    /**
     * Removes a previously registered [DriveKitListener] so it no longer receives SDK callback.
     *
     * @param listener The [DriveKitListener] instance to remove.
     * @see DriveKitListener
     */
    @JvmStatic
    fun removeDriveKitListener(listener: DriveKitListener) {
        ListenerBroadcaster.listeners.remove(listener)
    }


    /**
     * Removes all [DriveKitListener] instances registered by the app.
     */
    @JvmStatic
    fun removeAllDriveKitListeners() {
        ListenerBroadcaster.listeners.clear()
        ListenerBroadcaster.sdkListeners.forEach { ListenerBroadcaster.listeners.add(it) }
    }

    private fun configureLog() {
        val fromCache = DriveKitSharedPreferencesUtils.contains("drivekit-logging")
        if (fromCache) {
            val log = DriveKitSharedPreferencesUtils.getString("drivekit-logging")
            // An empty string is what disableLogging() stores, so a blank value means logging was
            // turned off. A missing key means enableLogging() was never called, and logging starts
            // on with the default path.
            if (log.isNullOrBlank()) {
                disableLogging()
            } else {
                enableLogging(log)
            }
        } else {
            enableLogging()
        }
    }

    /**
     * Returns the API key used to identify the application associated with this project.
     *
     * This method is an alias for [config].[GlobalConfig.apiKey].
     */
    @JvmStatic
    fun getApiKey(): String? {
        return config.apiKey
    }

    /**
     * Returns the authentication token identifying the current user.
     */
    @JvmStatic
    fun getToken(): String? {
        return DriveKitSharedPreferencesUtils.getString("drivekit-token")
    }

    private fun configureDatabase(): DriveKitDatabase {
        // On a repeated initialize() the existing database instance is kept instead of opening a
        // second one.
        if (::driveKitDatabaseInstance.isInitialized) {
            return driveKitDatabase
        }
        driveKitDatabaseInstance = DriveKitDatabase(applicationContext)
        return driveKitDatabase
    }

    /**
     * Call this method to set the DriveKit API's key (mandatory for API or SDK calls).
     * Setting a new key will close the session.
     *
     * @param key the [String] representing your API Key.
     */
    @JvmStatic
    fun setApiKey(key: String) {
        // The session is cleared only when a previous configuration exists and the key actually
        // changes. clearSessionData also removes the stored user id, so after a key change
        // setUserId must be called again before authentication can start.
        if (isConfigured() && key != config.apiKey) {
            DriveKitLog.i("DriveKit Core", "A different API key has been set, clearing data session.")
            clearSessionData(true)
        }
        saveApiKey(key)
        registerUser()
    }

    /**
     * Sets the user identifier, which is mandatory for API or SDK calls. <br />
     * Setting a new [userId] will close the session.
     * @param userId the [String] representing your unique User ID.
     */
    @JvmStatic
    fun setUserId(userId: String) {
        if (isConfigured() && userId != config.userId) {
            DriveKitLog.i("DriveKit Core", "A different userId has been set, clearing data session.")
            clearSessionData(true)
        }
        saveUserId(userId)
        registerUser()
    }

    private fun saveApiKey(apiKey: String) {
        config.apiKey = apiKey
        DriveKitSharedPreferencesUtils.setString("drivekit-api-key", apiKey)
    }

    private fun removeApiKey() {
        config.apiKey = null
        DriveKitSharedPreferencesUtils.remove("drivekit-api-key", true)
    }

    /**
     * The installation id if the user is connected, or `null`.
     */
    @JvmStatic
    val installationId: String?
        get() {
            return if (isUserConnected()) {
                installationIdManager.installationId
            } else {
                null
            }
        }


    /**
     * Returns the user's needed info such as name and profile picture.
     * @param listener the [GetUserInfoQueryListener] to get notified when retrieval process is finished.
     * @param synchronizationType the type of synchronization to perform.
     */
    @JvmStatic
    fun getUserInfo(
        listener: GetUserInfoQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        DriveKitUserInfo.getUserInfo(listener, synchronizationType)
    }

    /**
     * Allows to update the user information. It is possible to update only one or two values if needed.
     * @param firstname the [String] corresponding the user's new first name.
     * @param lastname the [String] corresponding the user's new last name.
     * @param pseudo the [String] corresponding the user's new pseudonym.
     * @param listener the [UpdateUserInfoQueryListener] to get notified when process is finished.
     */
    @JvmStatic
    @JvmOverloads
    fun updateUserInfo(
        firstname: String? = null,
        lastname: String? = null,
        pseudo: String? = null,
        listener: UpdateUserInfoQueryListener
    ) {
        DriveKitUserInfo.updateUserInfo(firstname, lastname, pseudo, listener)
    }


    /**
     * Updates the user ID.
     *
     * @param userId The new user ID to set.
     */
    @JvmStatic
    fun updateUserId(userId: String) {
        DriveKitUserIdManager.updateUserId(userId)
    }

    /**
     * Deletes the user account and all data attached to this account.
     *
     * @param instantDeletion whether the data should be deleted immediately.
     */
    @JvmStatic
    @JvmOverloads
    fun deleteAccount(instantDeletion: Boolean = false) {
        if (isUserConnected()) {
            DriveKitAccountManager.deleteAccount(instantDeletion)
        }
    }

    private fun registerUser() {
        // Authentication is sent only when no token is stored. Setting the same key or user id
        // again while logged in does not re-authenticate.
        if (isConfigured() && getToken().isNullOrEmpty()) {
            installationIdManager.update(config.apiKey, config.userId)

            DriveKitAuthenticator.sendAuthRequest()
        }
    }

    /**
     * Indicates whether the token is valid or not.
     *
     *  @return a [Boolean].
     */
    @JvmStatic
    fun isTokenValid(): Boolean {
        val token = getToken()
        // A stored empty token counts as invalid, the same as a missing one.
        return token != null && token.isNotEmpty()
    }

    private fun enableSandboxMode(bool: Boolean) {
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-sandbox-mode", bool)
        config.setSandboxMode(bool)
    }

    /**
     * Enables the logging system.
     * The log files are generated in the path defined by [logPath].
     * Whether logs appear in the console can be changed using [showInConsole].
     * @param logPath the relative [String] path to the log files (`/DriveKit` by default).
     * @param showInConsole when set to `true` (default), logs are displayed in the device console
     */
    @JvmStatic
    @JvmOverloads
    fun enableLogging(logPath: String = "/DriveKit", showInConsole: Boolean = true) {
        DriveKitSharedPreferencesUtils.setString("drivekit-logging", logPath)
        DriveKitLog.enableLogging(logPath, showInConsole)
    }

    /**
     * Disables the logging system.
     */
    @JvmStatic
    @JvmOverloads
    fun disableLogging(showInConsole: Boolean = true) {
        DriveKitSharedPreferencesUtils.setString("drivekit-logging", "")
        DriveKitLog.disableLogging(showInConsole)
    }

    /**
     * Whether the logging system is activated or not.
     */
    @JvmStatic
    fun isLoggingEnabled(): Boolean {
        return DriveKitLog.isLoggingEnabled
    }

    /**
     * This method allows to register a [DKDeviceConfigurationListener] on device configuration events.
     * Events are : Bluetooth Connection, GPS
     * */
    @JvmStatic
    fun addDeviceConfigurationListener(listener: DKDeviceConfigurationListener) {
        DeviceConfigurationDispatcher.listeners.add(listener)
    }

    /**
     * This method allows to unregister a [DKDeviceConfigurationListener] on device configuration events.
     * */
    @JvmStatic
    fun removeDeviceConfigurationListener(listener: DKDeviceConfigurationListener) {
        DeviceConfigurationDispatcher.listeners.remove(listener)
    }

    /**
     * This method allows to unregister all the [DKDeviceConfigurationListener] on device configuration events.
     * */
    @JvmStatic
    fun removeAllDeviceConfigurationListeners() {
        DeviceConfigurationDispatcher.listeners.clear()
    }

    /**
     * Indicates if the user is connected or not.
     *
     *  @return a [Boolean].
     */
    @JvmStatic
    fun isUserConnected(): Boolean {
        return isConfigured() && isTokenValid()
    }

    /**
     * Indicates whether the module is configured or not.
     *
     * @return a [Boolean].
     */
    @JvmStatic
    fun isConfigured(): Boolean {
        return isInitialized() && config.isConfigured
    }

    /**
     * Indicates whether the module is initialized or not.
     *
     * @return a [Boolean].
     */

    @JvmStatic
    fun isInitialized(): Boolean {
        return this::internalApplicationContext.isInitialized
    }

    @JvmStatic
    fun isAutoInitEnabled(context: Context): Boolean {
        // The manifest flag is read at most once per process and then served from the cache. If
        // the meta-data is absent, the default is true.
        val cached = ConfigFlags.autoInitEnabled
        if (cached != null) return cached

        val appInfo = context.packageManager.getApplicationInfoCompat(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val autoInit = appInfo.metaData?.getBoolean("com.drivekit.sdk.auto_init_enabled", true) ?: true
        ConfigFlags.autoInitEnabled = autoInit
        return autoInit
    }

    /**
     * Reset DriveKit module and clear user session.
     */
    @JvmStatic
    fun reset() {
        clearSessionData()
        DriveKitSharedPreferencesUtils.remove("drivekit-logging")
        DriveKitLog.i("DriveKit Core", "Module has been reset")
        resetOtherModules()
    }

    /**
     * allModules is true only when the API key or user id changes. reset() passes false and resets
     * the other modules separately through resetOtherModules().
     */
    private fun clearSessionData(allModules: Boolean = false) {
        SdkDiagnosisManager.onDisconnected()
        DriveKitLog.reset()
        installationIdManager.installationId = null
        DriveKitSharedPreferencesUtils.remove("drivekit-installationId", true)
        removeUserId()
        removeApiKey()
        removeToken()
        removeRefreshToken()
        DriveKitSharedPreferencesUtils.setBoolean("drivekit-has-logged-in", false)

        // Any in-flight log upload is cancelled before its handle is dropped; otherwise it could
        // finish against the cleared session.
        LogsUploadEventHandler.pendingRequest?.cancel()
        LogsUploadEventHandler.pendingIdentifier = null
        LogsUploadEventHandler.pendingRequest = null
        DriveKitSharedPreferencesUtils.remove("drivekit-driver-logs-request-identifier")

        VehicleSyncEventHandler.syncRequestIdentifier = null
        DriveKitSharedPreferencesUtils.remove("drivekit-vehicles-sync-request-identifier")

        NetworkingTaskManager.reset()

        DriveKitAccess.reset()
        DriveKitUserInfo.reset()
        DriveKitSharedPreferencesUtils.remove(listOf("drivekit-scores-levels", "drivekit-scores-levels-last-update"))
        // Score levels fall back to the built-in defaults until the next refresh after login.
        ScoreLevelsManager.scoreLevels = ScoreLevelsManager.defaultScoreLevels()

        if (allModules) {
            modules.clearSessionData()
        }
    }

    private fun registerBluetoothSensorReceiver(context: Context) {
        if (BluetoothUtils.isBluetoothScanAuthorized()) {
            context.registerReceiver(
                BluetoothSensorReceiver(),
                IntentFilter(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
            )
        }
    }

    private fun registerGpsSensorReceiver(context: Context) {
        context.registerReceiver(
            GpsSensorReceiver(),
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    private fun registerShutdownReceiver(context: Context) {
        // ACTION_SHUTDOWN is registered only on API 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            context.registerReceiver(
                ShutdownReceiver(),
                IntentFilter(Intent.ACTION_SHUTDOWN)
            )
        }
    }

    private fun checkInstallationId() {
        val apiKey = config.apiKey
        val userId = config.userId
        // This repairs only the case where both credentials are set but the id is missing. A
        // partly configured SDK is left untouched.
        if (apiKey != null && userId != null && installationIdManager.installationId == null) {
            DriveKitLog.i("DriveKit Core", "Unexpected null installationId found! Update it")
            installationIdManager.update(apiKey, userId)
        }
    }

    private fun manageMigration(): Int {
        // This is the current internal schema version. Raising it requires a matching `fromVersion
        // <` block in finishMigration().
        val newVersionValue = 8
        var migrateVersion = newVersionValue

        val needMigration = if (DriveKitSharedPreferencesUtils.contains("drivekit-core-internal-version")) {
            migrateVersion = DriveKitSharedPreferencesUtils.getInt("drivekit-core-internal-version", 0)
            CoreMigration.migrate(migrateVersion)
            // CoreMigration.migrate runs even when the stored version equals the current one; the
            // version is rewritten only when it differs.
            migrateVersion != newVersionValue
        } else {
            true
        }

        if (needMigration) {
            DriveKitSharedPreferencesUtils.setInt("drivekit-core-internal-version", newVersionValue)
        }

        return migrateVersion
    }

    private fun finishMigration(fromVersion: Int) {
        // Stored versions below 7 get their access rights refreshed once.
        if (fromVersion < 7) {
            DriveKitAccess.updateAccessRights()
        }
        if (fromVersion < 8) {
            // For stored versions below 8, the installation id is recomputed first, because the
            // diagnosis payload below needs it.
            installationIdManager.update(config.apiKey, config.userId)
            val installationId = installationIdManager.installationId
            if (isUserConnected() && installationId != null) {
                // Any task queued under the old diagnosis identifier is removed before the saved
                // events are queued again under the migration identifier.
                NetworkingTaskManager.removeNetworkTask("drivekit-diagnosis")

                val diagnosisEvents = SdkDiagnosisManager.getSavedEvents { it != null && DiagnosisEventMapper()(it) == true }
                DriveKitLog.i("DriveKit Core", "Trying to send ${diagnosisEvents.size} diagnosis events")

                NetworkingTaskManager.registerRequestListener(
                    "drivekit-diagnosis-migration", DiagnosisEventsListener(
                        DiagnosisStatusCallback(
                            "drivekit-diagnosis-migration",
                            DiagnosisEventsResultLogger(diagnosisEvents)
                        )
                    )
                )
                NetworkingTaskManager.addRequest(
                    Method.POST,
                    ApiEndpoints.diagnosisUrl,
                    "drivekit-diagnosis-migration",
                    null,
                    null,
                    DiagnosisData(installationId, diagnosisEvents.toEventDataList()),
                    true
                )
            }
        }
    }

    /**
     * This is written only on the first launch that ever initializes the SDK; later launches keep
     * the original timestamp.
     */
    private fun saveFirstDriveKitInitDate() {
        if (!DriveKitSharedPreferencesUtils.contains("drivekit-first-init-date")) {
            DriveKitSharedPreferencesUtils.setLong(
                "drivekit-first-init-date",
                System.currentTimeMillis()
            )
        }
    }

    private fun logIfWasForceStopped(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A maximum of 1 returns only the most recent process start.
            val startReasons = activityManager.getHistoricalProcessStartReasons(1)
            val lastStartReason = startReasons.firstOrNull()

            if (lastStartReason?.wasForceStopped() == true) {
                DriveKitLog.i("DriveKit Core", "App was previously force stopped by the user.")
            }
        }
    }

    private fun logPreviousExitReason(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            try {
                // A null package with pid 0 and max 0 asks for all recorded exits of this app. The
                // first entry is the most recent one.
                val exitReasons = activityManager.getHistoricalProcessExitReasons(null, 0, 0)
                val lastReason = exitReasons.firstOrNull()
                lastReason?.let {
                    // The suffix is empty when no description is available, so the log line then
                    // ends at the date.
                    val description = ApplicationExitUtils.describeExit(it)?.let { desc ->
                        " - $desc"
                    } ?: ""
                    DriveKitLog.i("DriveKit Core", "The app has been exited for reason: ${ApplicationExitUtils.toExitReason(it)}, at date: ${Date(it.timestamp)}${description}")
                }
            } catch (exc: IllegalArgumentException) {
                DriveKitLog.i("DriveKit Core", "Couldn't retrieve last application process's death reason: $exc")
            }
        }
    }

    private fun resetOtherModules() {
        modules.reset()
    }

    /**
     * Returns the [Context] used for internal logic
     */
    val applicationContext: Context
        get() {
            checkInitialization()
            return internalApplicationContext
        }

    /**
     * This is a lateinit field, so reading it before initialize() throws instead of returning
     * null.
     */
    val driveKitDatabase: DriveKitDatabase
        get() = driveKitDatabaseInstance

    internal fun hasToken(): Boolean {
        return DriveKitSharedPreferencesUtils.contains("drivekit-token")
    }

    internal fun setToken(token: String) {
        DriveKitSharedPreferencesUtils.setString("drivekit-token", token)
    }

    internal fun removeToken() {
        DriveKitSharedPreferencesUtils.remove("drivekit-token", true)
    }

    internal fun getRefreshToken(): String? {
        return DriveKitSharedPreferencesUtils.getString("drivekit-refresh-token")
    }

    internal fun hasRefreshToken(): Boolean {
        return DriveKitSharedPreferencesUtils.contains("drivekit-refresh-token")
    }

    internal fun setRefreshToken(refreshToken: String) {
        DriveKitSharedPreferencesUtils.setString("drivekit-refresh-token", refreshToken)
    }

    internal fun removeRefreshToken() {
        DriveKitSharedPreferencesUtils.remove("drivekit-refresh-token", true)
    }

    internal fun saveUserId(userId: String) {
        config.userId = userId
        DriveKitSharedPreferencesUtils.setString("drivekit-user-id", userId)
    }

    internal fun removeUserId() {
        config.userId = null
        DriveKitSharedPreferencesUtils.remove("drivekit-user-id", true)
    }

    fun checkInitialization() {
        if (!this.isInitialized()) {
            // This throws on every call made before initialize(). applicationContext calls it, so
            // any module that reads the context before Core is initialized fails here.
            val exceptionMessage = "\n==============================================================================================\n| ERROR DURING DRIVEKIT INITIALIZATION                                                        |\n| Ensure that DriveKit Core component is correctly initialized                                |\n| It also must be the first DriveKit module to be initialized                                 |\n|=============================================================================================|\n| Example code to correctly initialize DriveKit:                                              |\n|                                                                                             |\n| class YourApplication: Application() {                                                      |\n|     override fun onCreate() {                                                               |\n|       super.onCreate()                                                                      |\n|       (\u2026)                                                                                   |\n|       DriveKit.initialize(\u2026) <-- DriveKit Core is the first module to be initialized        |\n|       DriveKitTripAnalysis.initialize(\u2026)                                                    |\n|       DriveKitDriverData.initialize()                                                       |\n|   }                                                                                         |\n| }                                                                                           |\n=============================================================================================="
            throw DriveKitCoreInvalidInitializationException(exceptionMessage)
        }
    }

    // ---- DriveKitListener ----

    override fun onConnected() {
        ScoreLevelsManager.refreshScoreLevels()
    }

    /**
     * Only the other modules are reset on disconnection. The core session data is left to the code
     * paths that call clearSessionData.
     */
    override fun onDisconnected() {
        resetOtherModules()
    }

    override fun onAuthenticationError(errorType: RequestError) {}

    override fun onAccountDeleted(status: DeleteAccountStatus) {
        // Only a successful deletion resets the SDK; other statuses keep the session.
        if (status == DeleteAccountStatus.SUCCESS) {
            reset()
        }
    }

    override fun userIdUpdateStatus(status: UpdateUserIdStatus, userId: String?) {
        // The installation id is rebuilt from the new user id only once the update is confirmed.
        if(status == UpdateUserIdStatus.UPDATED) {
            installationIdManager.update(config.apiKey, userId)
        }
    }

    override fun onAppMovedToBackground() {
        DriveKitLog.i("DriveKit Core", "Application moved to background")
    }
    override fun onAppMovedToForeground() {
        DriveKitLog.i("DriveKit Core", "Application moved to foreground")
    }
    override fun onNoActivity() {
        DriveKitLog.i("DriveKit Core", "Application has no activity running")
    }
}

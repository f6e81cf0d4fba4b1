package com.melnebex.drivekit.core.driver

import com.melnebex.drivekit.core.ApiEndpoints
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.GetUserInfoListener
import com.melnebex.drivekit.core.GetUserInfoQueryImpl
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.UpdateUserInfoListener
import com.melnebex.drivekit.core.UpdateUserInfoQueryImpl
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.google.gson.Gson

/**
 * Use this class to get and update current user information, such as firstname, lastname and pseudo.
 */
object DriveKitUserInfo {

    /**
     * In-memory cache; null until loaded from preferences, and again after reset.
     */
    var userInfo: UserInfo? = null

    @JvmField
    internal val requestUpdateUserInfoListener = UpdateUserInfoListener()
    @JvmField
    internal val requestGetUserInfoListener = GetUserInfoListener()

    /**
     * Runs on first access to this object, which initialize() triggers, so each listener is
     * registered once.
     */
    init {
        NetworkingTaskManager.registerRequestListener("drivekit-update-user-info", requestUpdateUserInfoListener)
        NetworkingTaskManager.registerRequestListener("drivekit-get-user-info", requestGetUserInfoListener)
    }

    /**
     *  Do not remove this method, otherwise DriveKitUserInfo won't be initialized.
     */
    fun initialize() {
        // Do not write code in this method
    }

    /**
     * Update local user info
     */
    fun updateLocalUserInfo(firstname: String?, lastname: String?, pseudo: String?) {
        // A null argument keeps the stored value: "Jane", "Smith", "js" updated with (null, "Doe",
        // null) becomes "Jane", "Doe", "js". With nothing stored, null arguments stay null.
        val localInfo = getLocalUserInfo()
        if (localInfo != null) {
            val updatedFirstname = firstname ?: localInfo.firstname
            val updatedLastname = lastname ?: localInfo.lastname
            val updatedPseudo = pseudo ?: localInfo.pseudo
            userInfo = UserInfo(
                updatedFirstname,
                updatedLastname,
                updatedPseudo
            )
        } else {
            userInfo = UserInfo(firstname, lastname, pseudo)
        }
        saveUserInfo()
    }

    /**
     * Returns user info based on an HTTP request.
     * @param listener The listener to receive updates about the request.
     * @param synchronizationType The way to get the cache when requesting the endPoint.
     */
    fun getUserInfo(listener: GetUserInfoQueryListener, synchronizationType: SynchronizationType = SynchronizationType.DEFAULT) {
        when(synchronizationType) {
            SynchronizationType.DEFAULT -> {
                synchronizeUserInfo(listener)
            }
            SynchronizationType.CACHE -> {
                // Answers from the cache without any request; the info may be null.
                listener.onResponse(UserInfoGetStatus.CACHE_DATA_ONLY, getLocalUserInfo())
            }
        }
    }

    fun getLocalUserInfo(): UserInfo? {
        // While the cache is null, every call reads preferences again.
        if (userInfo == null) {
            val userInfoData = Gson().fromJson(DriveKitSharedPreferencesUtils.getString("drivekit-user-info"), UserInfo::class.java)
            userInfo = userInfoData
        }
        return userInfo
    }

    /**
     * Updates the user info and saves it on the DriveKit server.
     * @param firstname The user's new firstname.
     * @param lastname The user's new lastname.
     * @param pseudo The user's new pseudo.
     * @param listener The listener to receive updates about the request.
     */
    fun updateUserInfo(
            firstname: String? = null,
            lastname: String? = null,
            pseudo: String? = null,
            listener: UpdateUserInfoQueryListener) {

        // Nothing to change, so success is reported without any request.
        if (firstname == null && lastname == null && pseudo == null) {
            listener.onResponse(true)
        } else {
            val newUpdateQuery = UpdateUserInfoQueryImpl(
                firstname,
                lastname,
                pseudo,
                listener
            )
            // While a request is pending, only the newest query and its listener are kept and no
            // second request is queued.
            val isTaskAlreadyCreated = requestUpdateUserInfoListener.pendingRequest != null
            requestUpdateUserInfoListener.pendingRequest = newUpdateQuery

            if (isTaskAlreadyCreated.not()) {
                NetworkingTaskManager.addRequest(
                        method = Method.PUT,
                        url = ApiEndpoints.driverNamesUrl,
                        identifier = "drivekit-update-user-info",
                        headers = null,
                        parameters = null,
                        data = UpdateUserInfoDataRequest(firstname, lastname, pseudo),
                        needAuth = true
                )
            }
        }
    }

    /**
     * Async request to get connected user info
     */
    private fun synchronizeUserInfo(listener: GetUserInfoQueryListener) {
        // Set listener
        val newGetQuery = GetUserInfoQueryImpl(listener)
        // Same rule as updates: a pending request is reused and only the newest listener is
        // answered.
        val isTaskAlreadyCreated = requestGetUserInfoListener.listener != null
        requestGetUserInfoListener.listener = newGetQuery

        if (isTaskAlreadyCreated.not()) {
            // Run network request to get connected user
            NetworkingTaskManager.addRequest(
                method = Method.GET,
                url = ApiEndpoints.driverNamesUrl,
                identifier = "drivekit-get-user-info",
                headers = null,
                parameters = null,
                data = null,
                needAuth = true
            )
        }
    }

    /**
     * Save user info
     */
    internal fun saveUserInfo() {
        DriveKitSharedPreferencesUtils.setString("drivekit-user-info",
                Gson().toJson(userInfo))
    }

    /**
     * @suppress
     */
    fun reset() {
        userInfo = null
        // Both copies are cleared so the next read cannot reload the old user's info.
        DriveKitSharedPreferencesUtils.remove("drivekit-user-info", true)
    }

}

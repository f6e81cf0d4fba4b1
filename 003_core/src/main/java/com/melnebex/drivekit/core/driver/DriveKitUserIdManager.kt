/*
 * Changes the user id the SDK is bound to. The first access to the object runs its init block,
 * which registers a request listener for the user id update identifier and a local broadcast
 * receiver for new user ids; initialize exists only to trigger that first access. updateUserId
 * validates the id and then queues a PUT to the server. When a refresh token is stored, it also
 * queues a high-priority login request before the PUT. updateLocalUserId saves an accepted id
 * locally and refreshes the installation id.
 */
package com.melnebex.drivekit.core.driver

import android.content.IntentFilter
import com.melnebex.drivekit.core.ApiEndpoints
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.ListenerBroadcaster
import com.melnebex.drivekit.core.UpdateUserIdListener
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.Priority
import com.melnebex.drivekit.core.receiver.UpdateUserIdReceiver
import com.melnebex.drivekit.core.utils.LocalBroadcast

/**
 * Use this class to manage User Id.
 */
object DriveKitUserIdManager {

    private val updateUserIdRequestListener = UpdateUserIdListener()

    init {
        // This registration happens once, on first access, so the listener is in place before
        // updateUserId queues a request with this identifier.
        NetworkingTaskManager.registerRequestListener("drivekit-update-user-id", updateUserIdRequestListener)
        LocalBroadcast.registerReceiver(UpdateUserIdReceiver(), IntentFilter("com.melnebex.sdk.NEW_USER_ID_RECEIVED"))
    }

    /**
     *  Do not remove this method, otherwise UserIdManager won't be initialized.
     */
    fun initialize() {
        // Do not write code in this method
    }

    /**
     * Updates and overrides the userId attached to the DriveKit SDK.
     * @param userId the new userId.
     */
    fun updateUserId(userId: String) {
        // An empty or whitespace-only id is rejected with INVALID_USER_ID, and no request is sent.
        if (userId.isBlank()) {
            ListenerBroadcaster.userIdUpdateStatus(UpdateUserIdStatus.INVALID_USER_ID, userId)
            DriveKitLog.e("DriveKit Core", "Cannot update userId : it is blank")
        } else if(DriveKit.isConfigured().not()) {
            ListenerBroadcaster.userIdUpdateStatus(UpdateUserIdStatus.FAILED_TO_UPDATE, userId)
            DriveKitLog.e("DriveKit Core", "Ensure to have DriveKit configured before updating userId")
        } else if (userId == DriveKit.config.userId) {
            ListenerBroadcaster.userIdUpdateStatus(UpdateUserIdStatus.FAILED_TO_UPDATE, userId)
            DriveKitLog.e("DriveKit Core", "Already logged in with the same userId")
        } else {
            var headers : MutableMap<String, String>? = null
            val refreshToken = DriveKit.getRefreshToken()
            // When a refresh token is stored, a login request is queued without auth at HIGH
            // priority, and the token is carried in a header.
            if(refreshToken != null) {
                headers = mutableMapOf()
                headers["MelneBex-User-RefreshToken"] = refreshToken
                val queryParameters = mutableMapOf("accessVersion" to "3")
                NetworkingTaskManager.addRequest(
                    method = Method.POST,
                    url = ApiEndpoints.loginUrl,
                    identifier = "drivekit-auth",
                    headers = headers,
                    parameters = queryParameters,
                    data = "",
                    needAuth = false,
                    priority = Priority.HIGH
                )
            }
            // The PUT is queued whether or not the login request was added, and its outcome goes
            // to the listener registered under this identifier.
            NetworkingTaskManager.addRequest(
                    method = Method.PUT,
                    url = ApiEndpoints.userIdUrl,
                    identifier = "drivekit-update-user-id",
                    headers = null,
                    parameters = null,
                    data = UpdateUserIdDataRequest(userId),
                    needAuth = true
            )
        }
    }

    /**
     * Updates the userId stored locally.
     * See also [updateUserId]
     * @param userId the new userId.
     */
    fun updateLocalUserId(userId: String) {
        // A blank id or the id already stored is ignored, so nothing is saved and the installation
        // id is not touched.
        if (userId.isNotBlank() && userId != DriveKit.config.userId) {
            DriveKitLog.i("DriveKit Core", "userId have been locally updated")
            DriveKit.saveUserId(userId)
            // The installation id is refreshed only when an API key is configured; otherwise only
            // the user id is saved.
            DriveKit.config.apiKey?.let { apiKey ->
                DriveKit.installationIdManager.update(apiKey, userId)
            }
        }
    }

}

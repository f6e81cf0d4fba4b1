/*
 * Handles the login response. On success it stores both tokens, marks the user as logged in,
 * checks device ids, updates access rights and broadcasts a connection. On failure it logs the
 * error. A 401 clears the stored user id and tokens, then reports a disconnection if both tokens
 * were present beforehand, or an authentication error otherwise. Any other status reports an
 * authentication error.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.LoginResponse
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

import javax.net.ssl.HttpsURLConnection

internal class LoginResponseListener : RequestListener<LoginResponse>(type = LoginResponse::class.java) {

    override fun onResponse(response: LoginResponse) {
        val loginResponse = response
        DriveKitLog.i("DriveKit Core", "User registration success")

        DriveKit.setToken(loginResponse.token)
        DriveKit.setRefreshToken(loginResponse.refreshToken)

        DriveKitSharedPreferencesUtils.setBoolean("drivekit-has-logged-in", true)
        loginResponse.deviceIds?.let {
            DKDeviceIdManager.checkBrokenDeviceIds(it)
        }

        val authorizedAccessList = loginResponse.authorizedAccess
        // Access rights stay untouched when the response lists none, so an empty or missing list
        // keeps the previous rights.
        if (!authorizedAccessList.isNullOrEmpty()) {
            DriveKitAccess.updateAccessRights(authorizedAccessList.toAccessTypes())
        }

        ListenerBroadcaster.onConnected()
    }

    override fun onErrorResponse(
        statusCode: Int,
        errorType: RequestError,
        message: String
    ) {
        DriveKitLog.e(
            "DriveKit Core",
            "User registration request failed with status code $statusCode and message : $message"
        )
        when (statusCode) {
            HttpsURLConnection.HTTP_UNAUTHORIZED -> {
                // Read before the removals below, because those removals would make both checks
                // false.
                val wasTokenAlreadyPresent = DriveKit.hasToken()
                val wasRefreshTokenAlreadyPresent = DriveKit.hasRefreshToken()
                DriveKit.removeUserId()
                DriveKit.removeToken()
                DriveKit.removeRefreshToken()
                DriveKitSharedPreferencesUtils.setBoolean("drivekit-has-logged-in", false)
                if (wasTokenAlreadyPresent && wasRefreshTokenAlreadyPresent)
                    ListenerBroadcaster.onDisconnected()
                else
                    ListenerBroadcaster.onAuthenticationError(errorType)
            }

            else -> {
                ListenerBroadcaster.onAuthenticationError(errorType)
            }
        }
    }
}

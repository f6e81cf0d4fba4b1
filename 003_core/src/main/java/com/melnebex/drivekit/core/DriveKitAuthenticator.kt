/*
 * Builds and queues a high-priority POST login request tagged drivekit-auth, but only when
 * DriveKit is configured.
 */
package com.melnebex.drivekit.core

import android.util.Base64

import com.melnebex.drivekit.core.networking.AuthSmartphoneDataRequest
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.Priority

internal object DriveKitAuthenticator {

    internal fun sendAuthRequest() {
        if (DriveKit.isConfigured()) {
            val api = DriveKit.config.apiKey
            val login = DriveKit.config.userId
            // The Authorization value is Base64 of "apiKey:userId" without line breaks; for
            // example key "k" and user "u" give "azp1".
            val token = Base64.encodeToString("$api:$login".toByteArray(), Base64.NO_WRAP)

            val urlParameters = mutableMapOf("accessVersion" to "3")
            val headers = mutableMapOf("Authorization" to token)
            val body = hashMapOf<String, AuthSmartphoneDataRequest>()
            val smartphoneData = AuthSmartphoneDataRequest()
            // The body is a map with a single smartphoneData entry, built from a new
            // AuthSmartphoneDataRequest on each call.
            body["smartphoneData"] = smartphoneData

            NetworkingTaskManager.addRequest(
                Method.POST, ApiEndpoints.loginUrl, "drivekit-auth",
                headers, urlParameters, body, false, Priority.HIGH
            )
        }
    }
}

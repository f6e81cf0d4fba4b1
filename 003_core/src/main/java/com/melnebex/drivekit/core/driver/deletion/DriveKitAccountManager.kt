/*
 * Sends account deletion requests through NetworkingTaskManager and routes their responses to one
 * DeleteAccountListener. The object's first use registers that listener under the same tag that
 * each deletion request carries.
 */
package com.melnebex.drivekit.core.driver.deletion

import com.melnebex.drivekit.core.ApiEndpoints
import com.melnebex.drivekit.core.DeleteAccountListener
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager

object DriveKitAccountManager {

    private val deleteAccountRequestListener = DeleteAccountListener()

    init {
        NetworkingTaskManager.registerRequestListener("drivekit-delete-user", deleteAccountRequestListener)
    }

    /**
     * The empty body means calling this only forces the object's one-time init, which registers
     * the listener.
     */
    fun initialize() {
    }

    fun deleteAccount(instantDeletion: Boolean) {
        // The flag travels as the string "true" or "false" in the request parameters.
        val params = mutableMapOf(Pair("instantDeletion", instantDeletion.toString()))

        NetworkingTaskManager.addRequest(Method.DELETE,
            ApiEndpoints.accountUrl,
            "drivekit-delete-user",
            null,
            params,
            null,
            true
        )
    }
}

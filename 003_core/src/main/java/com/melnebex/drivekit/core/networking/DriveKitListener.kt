package com.melnebex.drivekit.core.networking

import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus

/**
 * Callbacks fired on connection changes, authentication errors, account deletion and user id
 * updates. userIdUpdateStatus also passes the user id concerned.
 */
interface DriveKitListener {

    /**
     * Fired when the SDK is connected.
     */
    fun onConnected()

    /**
     * Fired when the SDK is disconnected.
     */
    fun onDisconnected()

    /**
     * Called when an authentication error occurs.
     */
    fun onAuthenticationError(errorType: RequestError)

    /**
     * Called when an account is deleted.
     *
     * @param status: the status of account deletion
     */
    fun onAccountDeleted(status: DeleteAccountStatus)

    /**
     * Called when the user id update finishes.
     *
     * @param status: the status of user id update
     */
    fun userIdUpdateStatus(status: UpdateUserIdStatus, userId: String?)
}

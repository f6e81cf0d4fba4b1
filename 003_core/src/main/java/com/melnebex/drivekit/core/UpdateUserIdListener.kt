/*
 * Handles the result of the request that updates the user id. On success it stores the new id
 * locally, then broadcasts UPDATED with that id. On failure it maps the HTTP code to a status and
 * broadcasts it with a null id.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.DriveKitUserIdManager
import com.melnebex.drivekit.core.driver.UpdateUserIdResponse
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

internal class UpdateUserIdListener: RequestListener<Any>(UpdateUserIdResponse::class.java) {

    override fun onResponse(response: Any) {
        val userIdResponse = response as UpdateUserIdResponse
        DriveKitLog.i("DriveKit Core", "userId successfully updated")
        DriveKitUserIdManager.updateLocalUserId(userIdResponse.userId)
        ListenerBroadcaster.userIdUpdateStatus(UpdateUserIdStatus.UPDATED, userIdResponse.userId)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Core", "Update userId request failed with status code $statusCode and message : $message")
        // 400 and 500 become FAILED_TO_UPDATE, and 409 becomes ALREADY_USED. Any other code, such
        // as 404 or 503, becomes SAVED_FOR_REPOST.
        val status = when(statusCode) {
            400 -> UpdateUserIdStatus.FAILED_TO_UPDATE
            409 -> UpdateUserIdStatus.ALREADY_USED
            500 -> UpdateUserIdStatus.FAILED_TO_UPDATE
            else -> UpdateUserIdStatus.SAVED_FOR_REPOST
        }
        // Only the SAVED_FOR_REPOST status keeps the queued drivekit-update-user-id network task.
        // Every other status removes it.
        if (status != UpdateUserIdStatus.SAVED_FOR_REPOST) {
            NetworkingTaskManager.removeNetworkTask("drivekit-update-user-id")
        }
        ListenerBroadcaster.userIdUpdateStatus(status, null)
    }

}

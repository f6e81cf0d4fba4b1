/*
 * Handles the reply to one mark-as-read PUT. DriveKitCoaching.markMessageAsRead builds one per
 * call, holding the message id and the caller's listener. On success it unregisters itself from
 * the per-message request id, flags the stored message as read if it exists locally and reports
 * SUCCESS. On error it maps the HTTP status to a MessageMarkAsReadStatus, unregisters and reports
 * that status.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbcoachingaccess.DbCoachingAccess
import com.melnebex.drivekit.networking.utils.OkResponse

internal class MarkMessageAsReadRequestListener(val listener: CoachingMarkMessageAsReadRequest) : RequestListener<Any>(OkResponseTypeToken().type) {

    override fun onResponse(response: Any) {
        response as OkResponse

        // Stop listen message id
        val status = MessageMarkAsReadStatus.SUCCESS
        // Unregistering means the listener map does not keep one entry for every message ever
        // marked; a later call for the same id registers a fresh listener.
        NetworkingTaskManager.unregisterRequestListener(CoachingRequests.markMessageAsReadId(listener.messageId))

        // Set message as read
        DbCoachingAccess.findMessageById(listener.messageId)?.let {
            // A message that is not in the database is skipped, yet SUCCESS is still reported.
            it.read = true
            DbCoachingAccess.saveCoachingMessage(it)
        }

        listener.listener.onResponse(status)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Coaching",
                "Failed to mark message as read with status code : $statusCode, errorType : $errorType and message : $message")

        val status =
                when (statusCode) {
                    // For example, a 404 reply gives MESSAGE_NOT_FOUND and a 500 gives ERROR.
                    404 -> MessageMarkAsReadStatus.MESSAGE_NOT_FOUND
                    403 -> MessageMarkAsReadStatus.INVALID_MESSAGE_ID
                    else -> MessageMarkAsReadStatus.ERROR
                }
        // Stop listen message id
        NetworkingTaskManager.unregisterRequestListener(CoachingRequests.markMessageAsReadId(listener.messageId))

        if (status == MessageMarkAsReadStatus.SUCCESS) {
            DbCoachingAccess.findMessageById(listener.messageId)?.let {
                it.read = true
                DbCoachingAccess.saveCoachingMessage(it)
            }
        }

        listener.listener.onResponse(status)
    }
}

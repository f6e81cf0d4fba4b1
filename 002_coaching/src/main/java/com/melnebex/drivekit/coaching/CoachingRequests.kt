/*
 * Builds the coaching endpoint URLs from DriveKit.config.baseUrl, along with the request ids that
 * NetworkingTaskManager uses to route replies to listeners.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.core.DriveKit

internal object CoachingRequests {

    val messagesUrl = DriveKit.config.baseUrl + "/v2/drivekit/driver/messages"

    fun markMessageAsReadUrl(messageId: String): String {
        return DriveKit.config.baseUrl + "/v2/drivekit/driver/messages/$messageId/messageread"
    }

    fun markMessageAsReadId(messageId: String): String {
        return "drive-kit-mark-message-$messageId-as-read-id"
    }
}

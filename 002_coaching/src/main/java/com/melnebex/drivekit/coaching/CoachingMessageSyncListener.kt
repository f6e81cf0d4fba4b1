/*
 * Receives the result of the queued coaching-message GET, turns each response into a database
 * CoachingMessage and stores the results. After saving, it records the current time as the start
 * of the next incremental sync, then answers the caller held in pendingSync from the database
 * rather than from the raw reply, so filtering and ordering match local reads. On failure nothing
 * is stored, and the same caller gets cached messages with a failure status. Clearing pendingSync
 * before answering is what lets DriveKitCoaching.getMessages queue the next sync.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage
import com.melnebex.drivekit.databaseutils.entity.DKCoachingTheme
import com.melnebex.drivekit.databaseutils.entity.DKCoachingType
import com.melnebex.drivekit.databaseutils.entity.DKReportType
import com.melnebex.drivekit.dbcoachingaccess.DbCoachingAccess
import java.util.Date

internal class CoachingMessageSyncListener : RequestListener<Any>(CoachingMessageListTypeToken().type) {

    var pendingSync: CoachingMessagesRequest? = null

    override fun onResponse(response: Any) {
        // The parsed type comes from the CoachingMessageListTypeToken given to the RequestListener
        // constructor.
        val campaignMessagesResponses = response as List<CoachingMessageResponse>

        val campaignMessages = campaignMessagesResponses.map {
            // Integer type and theme become enums; a reportType of EFFICIENCY is looked up as
            // ECO_DRIVING, and any other value, null included, is passed as it is.
            CoachingMessage(
                    messageId = it.id,
                    title = it.title,
                    message = it.message,
                    emissionDate = it.emissionDate,
                    startDate = it.startDate,
                    endDate = it.endDate,
                    read = it.read,
                    senderFirstName = it.senderFirstname,
                    senderLastName = it.senderLastname,
                    type = DKCoachingType.getEnum(it.type),
                    theme = DKCoachingTheme.getEnum(it.theme),
                    reportType = DKReportType.getEnum(
                        if (it.reportType == "EFFICIENCY") "ECO_DRIVING"
                        else it.reportType
                    )
            )
        }
        DbCoachingAccess.saveCoachingMessages(campaignMessages)
        // This is set only on the success path; onErrorResponse leaves it unchanged, so the next
        // sync requests the same range again.
        DriveKitSharedPreferencesUtils.setLong("drivekit-messages-last-update-date", Date().time)

        // Only the instance held by DriveKitCoaching is registered, so resetting through that
        // reference clears this same field.
        pendingSync?.let {
            DriveKitCoaching.requestSyncCoachingMessageListener.pendingSync = null
            it.listener.onResponse(MessagesSynchronizationStatus.SUCCESS,
                    DriveKitCoaching.getLocalMessages(it.coachingType, it.flag)
            )
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Coaching", "Failed to synchronize coaching messages with status code : $statusCode, errorType : $errorType and message : $message")

        // A failed sync still answers with whatever the database holds, filtered by the same type
        // and order as the request.
        pendingSync?.let {
            DriveKitCoaching.requestSyncCoachingMessageListener.pendingSync = null
            it.listener.onResponse(
                    MessagesSynchronizationStatus.FAILED_TO_SYNC_MESSAGES_CACHE_ONLY,
                    DriveKitCoaching.getLocalMessages(it.coachingType, it.flag)
            )
        }
    }
}

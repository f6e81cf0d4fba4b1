/*
 * Entry point of the coaching module. Loading this object checks DriveKit initialization,
 * registers the shared sync listener and publishes CoachingModule to DriveKit.modules, which is
 * why initialize() has an empty body. getMessages either answers from the local database or queues
 * a GET for messages changed since the stored last-update time. CoachingMessageSyncListener
 * receives that reply, saves the messages and then answers the caller held in its pendingSync
 * field. markMessageAsRead queues a PUT whose reply reaches a new MarkMessageAsReadRequestListener
 * through a per-message request id, while unread counts and local reads go straight to
 * DbCoachingAccess.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage
import com.melnebex.drivekit.databaseutils.entity.DKCoachingType
import com.melnebex.drivekit.dbcoachingaccess.DbCoachingAccess

object DriveKitCoaching {

    private const val LAST_UPDATE_LABEL = "lastupdate"
    /**
     * Request id that routes queued message syncs to requestSyncCoachingMessageListener; the
     * registration in init and the addRequest call in getMessages must use the same value.
     */
    private const val SYNC_REQUEST_ID = "drive-kit-coaching-message-sync-id"

    /**
     * Single listener shared by every sync; its pendingSync field also serves as the flag that a
     * sync is in progress.
     */
    internal val requestSyncCoachingMessageListener = CoachingMessageSyncListener()

    init {
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Driver Coaching", "Initialization")

        NetworkingTaskManager.registerRequestListener(SYNC_REQUEST_ID, requestSyncCoachingMessageListener)

        DriveKit.modules.coaching = DriveKitCoachingModule.INSTANCE
    }

    /**
     * Initialization. The module is set up when this object is first loaded.
     */
    @JvmStatic
    fun initialize() {
    }

    /**
     * Get coaching messages.
     *
     * @param coachingType an instance of [DKCoachingType].
     * @param orderByEmissionDateAsc an optional boolean which specifies if results should be ordered by emission date
     * in ascending order or not. [Default False].
     * @param type optional parameter to specify a [SynchronizationType] \
     * (either [SynchronizationType.DEFAULT] or [SynchronizationType.CACHE]). \
     * [Default [SynchronizationType.DEFAULT]]
     * @param listener a [CoachingMessagesQueryListener] implementation \
     * for retrieving the request[List<CoachingMessage>].
     */
    @JvmOverloads
    @JvmStatic
    fun getMessages(coachingType: DKCoachingType? = null, orderByEmissionDateAsc: Boolean = false,
                    type: SynchronizationType = SynchronizationType.DEFAULT,
                    listener: CoachingMessagesQueryListener) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                val pendingMessagesSync =  CoachingMessagesRequest(coachingType, orderByEmissionDateAsc, listener)
                // A non-null pendingSync means a GET has been queued and not yet answered, because
                // both callbacks of the sync listener reset it to null.
                val syncAlreadyInProgress = requestSyncCoachingMessageListener.pendingSync != null

                if (syncAlreadyInProgress.not()) {
                    requestSyncCoachingMessageListener.pendingSync = pendingMessagesSync
                    val params = HashMap<String, String>()
                    // Only messages changed since the last successful sync are requested; the
                    // value is epoch milliseconds, written by CoachingMessageSyncListener after it
                    // saves.
                    val lastUpdate = DriveKitSharedPreferencesUtils.getLong("drivekit-messages-last-update-date")
                    params[LAST_UPDATE_LABEL] = lastUpdate.toString()
                    params["reportVersion"] = "2"
                    // Queued under SYNC_REQUEST_ID so the reply reaches the shared sync listener
                    // rather than a caller-specific one.
                    NetworkingTaskManager.addRequest(Method.GET, CoachingRequests.messagesUrl, SYNC_REQUEST_ID, null, params, null, true)
                } else {
                    // The caller is answered at once from the database and the running sync is not
                    // restarted; the held caller stays and is answered when that sync ends.
                    val cacheCampaignMessages = getLocalMessages(coachingType, orderByEmissionDateAsc)
                    listener.onResponse(MessagesSynchronizationStatus.SYNC_ALREADY_IN_PROGRESS, cacheCampaignMessages)
                }

            }
            // No network work is done and pendingSync is left untouched.
            SynchronizationType.CACHE -> {
                val cacheCampaignMessages = getLocalMessages(coachingType, orderByEmissionDateAsc)
                listener.onResponse(MessagesSynchronizationStatus.CACHE_DATA_ONLY, cacheCampaignMessages)
            }
        }
    }

    /**
     * Mark a message id as 'read'.
     *
     * @param messageId a String containing the message id\
     * @param type an instance of [DKCoachingType].\
     * @param listener a [CoachingMarkMessageAsReadQueryListener] implementation \
     * for retrieving the request [MessageMarkAsReadStatus].
     */
    @JvmStatic
    fun markMessageAsRead(messageId: String, type: DKCoachingType? = null, listener: CoachingMarkMessageAsReadQueryListener) {
        val pendingMarkAsRead = CoachingMarkMessageAsReadRequest(messageId, listener)
        val markMessageAsReadListener = MarkMessageAsReadRequestListener(pendingMarkAsRead)
        // Registered before the request is queued so the reply has a listener to reach; the id
        // embeds messageId, so calls for different messages stay apart.
        NetworkingTaskManager.registerRequestListener(CoachingRequests.markMessageAsReadId(messageId), markMessageAsReadListener)

        // Without a type, no query parameters are sent.
        val params =
            if (type != null) hashMapOf("type" to type.type.toString())
            else null
        NetworkingTaskManager.addRequest(Method.PUT, CoachingRequests.markMessageAsReadUrl(messageId),
                CoachingRequests.markMessageAsReadId(messageId), null, params, "", true)
    }

    /**
     * Get the number of unread coaching messages.
     *
     *  @param type an instance of [DKCoachingType]
     * .
     * @return int that is the number of unread coaching messages.
     */
    @JvmOverloads
    @JvmStatic
    fun getUnreadMessagesCountByType(type: DKCoachingType? = null): Int {
        // read is stored as an integer, so 0 selects unread messages.
        val request = DbCoachingAccess.messagesQuery().whereEqualTo("read", 0)
        if (type != null) {
            request.and().whereEqualTo("type", type.type)
        }
        // Rows are counted rather than loaded, and the Long count is narrowed to Int.
        return request.countQuery().execute().toInt()
    }

    /**
     * When the lookup by type returns null, this falls back to all messages, so a typed request
     * never yields null.
     */
    internal fun getLocalMessages(type: DKCoachingType?, orderByEmissionDateAsc: Boolean): List<CoachingMessage> {
        return if (type != null) DbCoachingAccess.findMessagesByType(type, orderByEmissionDateAsc)
                ?: DbCoachingAccess.findAllMessages(orderByEmissionDateAsc)
        else DbCoachingAccess.findAllMessages(orderByEmissionDateAsc)

    }
}

/*
 * Handles the answer to a join POST for one group. On success it marks the cached group as joined
 * and reports SUCCESS. On error it maps the HTTP status to a join status. Both paths unregister
 * the per-group listener before notifying the caller.
 */
package com.melnebex.drivekit.group

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbgroupaccess.DbGroupAccess

internal class JoinGroupListener(
    private val groupId: String,
    private val callback: JoinGroupRequest
) : RequestListener<Any>(JoinGroupResponse::class.java) {

    override fun onResponse(any: Any) {
        // Only a group already in the database is updated; if none is cached, SUCCESS is still
        // reported.
        val group = DbGroupAccess.findGroupById(groupId)
        group?.let {
            it.joined = true
            DbGroupAccess.saveGroup(it)
        }
        // Unregistering frees the per-group request ID, so a later join of the same group
        // registers afresh.
        NetworkingTaskManager.unregisterRequestListener(GroupUrls.joinRequestId(callback.groupId))
        callback.listener.onResponse(DKJoinGroupStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Group", "Failed to join group with status code : $statusCode, errorType : $errorType and message : $message")
        // 400 becomes ALREADY_JOINED and 404 becomes GROUP_NOT_FOUND; any other code, for example
        // 500, becomes FAILED_TO_JOIN.
        val status = when (statusCode) {
            400 -> DKJoinGroupStatus.ALREADY_JOINED
            404 -> DKJoinGroupStatus.GROUP_NOT_FOUND
            else -> DKJoinGroupStatus.FAILED_TO_JOIN
        }
        NetworkingTaskManager.unregisterRequestListener(GroupUrls.joinRequestId(callback.groupId))
        callback.listener.onResponse(status)
    }
}

/*
 * Handles the answer to a leave POST for one group. On success it clears the cached group's joined
 * flag and reports SUCCESS. On error it maps the HTTP status to a leave status. Both paths
 * unregister the per-group listener before notifying the caller.
 */
package com.melnebex.drivekit.group

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbgroupaccess.DbGroupAccess

internal class LeaveGroupListener(
    private val groupId: String,
    private val callback: LeaveGroupRequest
) : RequestListener<Any>(LeaveGroupResponse::class.java) {

    override fun onResponse(any: Any) {
        // Only a group already in the database is updated; if none is cached, SUCCESS is still
        // reported.
        val group = DbGroupAccess.findGroupById(groupId)
        group?.let {
            it.joined = false
            DbGroupAccess.saveGroup(it)
        }
        // Unregistering frees the per-group request ID, so a later leave of the same group
        // registers afresh.
        NetworkingTaskManager.unregisterRequestListener(GroupUrls.leaveRequestId(callback.groupId))
        callback.listener.onResponse(DKLeaveGroupStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Group", "Failed to leave group with status code : $statusCode, errorType : $errorType and message : $message")
        // 400 becomes NOT_IN_GROUP and 404 becomes GROUP_NOT_FOUND; any other code, for example
        // 503, becomes FAILED_TO_LEAVE.
        val status = when (statusCode) {
            400 -> DKLeaveGroupStatus.NOT_IN_GROUP
            404 -> DKLeaveGroupStatus.GROUP_NOT_FOUND
            else -> DKLeaveGroupStatus.FAILED_TO_LEAVE
        }
        NetworkingTaskManager.unregisterRequestListener(GroupUrls.leaveRequestId(callback.groupId))
        callback.listener.onResponse(status)
    }
}

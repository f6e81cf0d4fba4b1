/*
 * Handles the answer to the groups sync. On success it saves every returned group to the database
 * and deletes the IDs the server reports as removed. It then clears the pending request and
 * answers the stored caller with groups of its type, read back from the database. On error it logs
 * and answers the caller with cached groups only. When no request is stored, the database is still
 * updated but nobody is notified.
 */
package com.melnebex.drivekit.group

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.DKGroup
import com.melnebex.drivekit.dbgroupaccess.DbGroupAccess

internal class GroupSyncListener : RequestListener<Any>(GroupSyncResponse::class.java) {

    companion object {
        var pendingCount = 0
    }

    /**
     * Set by DriveKitGroup.syncGroups; non-null only while a sync is pending.
     */
    var request: GroupsRequest? = null

    override fun onResponse(any: Any) {
        any as GroupSyncResponse

        DbGroupAccess.saveGroups(any.groups.map {
            DKGroup(
                groupId = it.id,
                label = it.label,
                creationDate = it.creationDate,
                description = it.description,
                joined = it.joined
            )
        })

        // The delete call is skipped when the server reports no removed groups.
        if (any.deletedGroups.isNotEmpty()) {
            DbGroupAccess.delete(any.deletedGroups)
        }

        request?.let { syncRequest ->
            val currentRequest = DriveKitGroup.getRequestSyncGroupsListener()
            // Cleared before calling back, so a getGroups call made inside the callback starts a
            // new sync instead of getting SYNC_ALREADY_IN_PROGRESS.
            currentRequest.request = null
            syncRequest.listener.onResponse(
                GroupsSynchronizationStatus.SUCCESS,
                DbGroupAccess.findGroupsByType(syncRequest.groupType)
            )
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Group", "Failed to synchronize groups with status code : $statusCode, errorType : $errorType and message : $message")

        request?.let { syncRequest ->
            val currentRequest = DriveKitGroup.getRequestSyncGroupsListener()
            // Cleared on failure too, otherwise every later DEFAULT call would report a sync in
            // progress and never reach the network.
            currentRequest.request = null
            syncRequest.listener.onResponse(
                GroupsSynchronizationStatus.FAILED_TO_SYNC_GROUPS_CACHE_ONLY,
                DbGroupAccess.findGroupsByType(syncRequest.groupType)
            )
        }
    }
}

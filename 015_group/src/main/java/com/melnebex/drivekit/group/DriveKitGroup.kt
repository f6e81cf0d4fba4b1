/*
 * Gives app code three group operations: listing groups, joining a group and leaving one, all over
 * the networking task manager and the local group database. The object's init block registers one
 * shared sync listener for the fixed groups request ID and installs the group module on DriveKit.
 * getGroups answers from the database at once, or hands off to syncGroups, which enqueues a GET.
 * The shared listener's request field marks a sync in flight and is cleared when the response
 * arrives. Join and leave each register a listener under a per-group request ID before enqueuing a
 * POST, and that listener unregisters itself once it answers.
 */
package com.melnebex.drivekit.group

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DKGroupType
import com.melnebex.drivekit.dbgroupaccess.DbGroupAccess

object DriveKitGroup {

    private val requestSyncGroupsListener = GroupSyncListener()

    /**
     * Runs once, on first access to the object, so the sync listener is registered before any
     * getGroups call can enqueue the GET it must handle.
     */
    init {
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Group", "Initialization")
        NetworkingTaskManager.registerRequestListener(GroupUrls.GROUPS_REQUEST_ID, requestSyncGroupsListener)
        DriveKit.modules.group = GroupModule.INSTANCE
    }

    // Calling this only triggers the object's initialization block.
    @JvmStatic
    fun initialize() {}

    /**
     * DEFAULT starts a network sync unless one is pending, in which case cached groups are
     * returned at once; CACHE never touches the network.
     */
    @JvmStatic
    @JvmOverloads
    fun getGroups(
        groupType: DKGroupType = DKGroupType.ALL,
        listener: GroupsQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                // A non-null request means a sync is already in flight, so this caller gets cached
                // groups at once and no second GET is queued.
                if (requestSyncGroupsListener.request != null) {
                    listener.onResponse(
                        GroupsSynchronizationStatus.SYNC_ALREADY_IN_PROGRESS,
                        DbGroupAccess.findGroupsByType(groupType)
                    )
                } else {
                    syncGroups(groupType, listener)
                }
            }
            SynchronizationType.CACHE -> {
                listener.onResponse(
                    GroupsSynchronizationStatus.CACHE_DATA_ONLY,
                    DbGroupAccess.findGroupsByType(groupType)
                )
            }
        }
    }

    private fun syncGroups(groupType: DKGroupType, listener: GroupsQueryListener) {
        val request = GroupsRequest(groupType, listener)
        val isAlreadySynchronizing = requestSyncGroupsListener.request != null
        // The new request is stored even when a sync is in flight, so the response answers
        // whichever request was stored last, and only the first caller enqueues the GET.
        requestSyncGroupsListener.request = request
        if (isAlreadySynchronizing) return
        NetworkingTaskManager.addRequest(
            Method.GET,
            GroupUrls.GROUPS_URL,
            GroupUrls.GROUPS_REQUEST_ID,
            null,
            null,
            null,
            true
        )
    }

    @JvmStatic
    fun joinGroup(groupId: String, listener: JoinGroupQueryListener) {
        val callback = JoinGroupRequest(groupId, listener)
        // The listener is registered before the POST is queued so the response always has a
        // handler; the request ID embeds groupId, so joins of different groups get separate
        // listeners.
        NetworkingTaskManager.registerRequestListener(
            GroupUrls.joinRequestId(groupId),
            JoinGroupListener(groupId, callback)
        )
        NetworkingTaskManager.addRequest(
            Method.POST,
            GroupUrls.joinUrl(groupId),
            GroupUrls.joinRequestId(groupId),
            null,
            null,
            "",
            true
        )
    }

    @JvmStatic
    fun leaveGroup(groupId: String, listener: LeaveGroupQueryListener) {
        val callback = LeaveGroupRequest(groupId, listener)
        // Same order as in joinGroup: register the per-group listener first, then queue the POST,
        // so the answer has somewhere to go.
        NetworkingTaskManager.registerRequestListener(
            GroupUrls.leaveRequestId(groupId),
            LeaveGroupListener(groupId, callback)
        )
        NetworkingTaskManager.addRequest(
            Method.POST,
            GroupUrls.leaveUrl(groupId),
            GroupUrls.leaveRequestId(groupId),
            null,
            null,
            "",
            true
        )
    }

    /**
     * Lets GroupSyncListener reach the shared instance and clear its pending request.
     */
    internal fun getRequestSyncGroupsListener() = requestSyncGroupsListener
}

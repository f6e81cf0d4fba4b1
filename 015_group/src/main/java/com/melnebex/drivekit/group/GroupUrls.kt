/*
 * Builds URLs and request IDs for group calls; IDs key listeners in the networking manager.
 */
package com.melnebex.drivekit.group

import com.melnebex.drivekit.core.DriveKit

internal object GroupUrls {

    /**
     * Read once, when the object is first used, while the join and leave URLs read baseUrl on
     * every call.
     */
    val GROUPS_URL = DriveKit.config.baseUrl + "/v2/drivekit/groups"
    const val GROUPS_REQUEST_ID = "drive-kit-group-sync-id"

    /**
     * groupId "abc" gives "drive-kit-join-group-abc", one listener slot per group.
     */
    fun joinRequestId(groupId: String) = "drive-kit-join-group-$groupId"
    fun leaveRequestId(groupId: String) = "drive-kit-leave-group-$groupId"
    fun joinUrl(groupId: String) = DriveKit.config.baseUrl + "/v2/drivekit/groups/$groupId/join"
    fun leaveUrl(groupId: String) = DriveKit.config.baseUrl + "/v2/drivekit/groups/$groupId/leave"
}

/*
 * Sync payload: groups to save and IDs of groups to delete.
 */
package com.melnebex.drivekit.group

internal class GroupSyncResponse(val groups: MutableList<GroupResponse>, val deletedGroups: MutableList<String>)

package com.melnebex.drivekit.group

import com.melnebex.drivekit.databaseutils.entity.DKGroup

/**
 * Listener of [DriveKitGroup.getGroups].
 */
interface GroupsQueryListener {

    /**
     * This function will be called automatically to provide the synchronization status and the groups
     * list from the local database.
     *
     * @param status : [com.melnebex.drivekit.group.GroupsSynchronizationStatus]
     * @param groups : list of [com.melnebex.drivekit.databaseutils.entity.DKGroup]
     */
    fun onResponse(status: GroupsSynchronizationStatus, groups:MutableList<DKGroup>)
}

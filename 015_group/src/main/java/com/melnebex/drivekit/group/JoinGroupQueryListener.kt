/*
 * Callback type that receives the outcome of DriveKitGroup.joinGroup.
 */
package com.melnebex.drivekit.group

interface JoinGroupQueryListener {
    fun onResponse(status: DKJoinGroupStatus)
}

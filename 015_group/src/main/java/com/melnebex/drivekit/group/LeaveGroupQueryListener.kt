/*
 * Callback type that receives the outcome of DriveKitGroup.leaveGroup.
 */
package com.melnebex.drivekit.group

interface LeaveGroupQueryListener {
    fun onResponse(status: DKLeaveGroupStatus)
}

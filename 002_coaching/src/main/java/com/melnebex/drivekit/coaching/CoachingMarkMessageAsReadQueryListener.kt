/*
 * Listener of DriveKitCoaching.markMessageAsRead: receives the outcome of one mark-as-read request.
 */
package com.melnebex.drivekit.coaching

interface CoachingMarkMessageAsReadQueryListener {
    fun onResponse(status: MessageMarkAsReadStatus)
}

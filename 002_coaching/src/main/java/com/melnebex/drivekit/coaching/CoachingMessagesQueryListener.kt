/*
 * Listener of DriveKitCoaching.getMessages: receives the synchronization status with the messages
 * read from the local database, filtered and ordered as requested.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.databaseutils.entity.CoachingMessage

interface CoachingMessagesQueryListener {
    fun onResponse(status: MessagesSynchronizationStatus, messages: List<CoachingMessage>)
}

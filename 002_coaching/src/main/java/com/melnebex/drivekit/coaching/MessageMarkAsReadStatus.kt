/*
 * Status passed to CoachingMarkMessageAsReadQueryListener; MarkMessageAsReadRequestListener chooses
 * it from the HTTP status of the reply (404 MESSAGE_NOT_FOUND, 403 INVALID_MESSAGE_ID, other errors
 * ERROR).
 */
package com.melnebex.drivekit.coaching

enum class MessageMarkAsReadStatus {
    SUCCESS,
    MESSAGE_NOT_FOUND,
    INVALID_MESSAGE_ID,
    ERROR
}

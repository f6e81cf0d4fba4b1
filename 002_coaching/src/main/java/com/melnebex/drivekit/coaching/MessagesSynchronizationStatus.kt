/*
 * Status passed with the message list to CoachingMessagesQueryListener. DriveKitCoaching and
 * CoachingMessageSyncListener choose it from the sync type, from whether a sync is already queued
 * and from whether the request succeeded.
 */
package com.melnebex.drivekit.coaching

/**
 * Messages synchronization status.
 *
 * @property SUCCESS the messages synchronization succeed (only available if [SynchronizationType.DEFAULT] is used).
 * @property FAILED_TO_SYNC_MESSAGES_CACHE_ONLY the messages synchronization failed but messages, if any, fetched from cache are returned (only available if [SynchronizationType.DEFAULT] is used).
 * @property CACHE_DATA_ONLY cached messages are returned (only available if [SynchronizationType.CACHE] is used).
 * @property SYNC_ALREADY_IN_PROGRESS The messages content has not been synchronized since there is already a synchronization in progress. \
 * The cached messages, if any, are returned (only available if [SynchronizationType.DEFAULT] is used).
 */
enum class MessagesSynchronizationStatus {
    SUCCESS,
    FAILED_TO_SYNC_MESSAGES_CACHE_ONLY,
    CACHE_DATA_ONLY,
    SYNC_ALREADY_IN_PROGRESS
}

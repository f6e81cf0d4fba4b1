/*
 * Outcome of a groups query; each value comes with database groups.
 */
package com.melnebex.drivekit.group

/**
 * Status returned with [GroupsQueryListener].
 */
enum class GroupsSynchronizationStatus {
    SUCCESS,
    /**
     * Set by GroupSyncListener when the sync GET fails.
     */
    FAILED_TO_SYNC_GROUPS_CACHE_ONLY,
    CACHE_DATA_ONLY,
    SYNC_ALREADY_IN_PROGRESS
}

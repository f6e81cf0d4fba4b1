/*
 * Callback receiving the badge sync status, the badge list and the number of newly acquired
 * badges.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.databaseutils.entity.Badge

interface BadgesQueryListener {
    fun onResponse(badgeSyncStatus: BadgeSyncStatus, badges: List<Badge>, newAcquiredBadgesCount : Int)
}

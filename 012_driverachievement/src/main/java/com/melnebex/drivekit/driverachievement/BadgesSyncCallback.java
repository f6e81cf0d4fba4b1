/*
 * Turns the result of a badges sync into a single listener call. The call always carries every
 * stored badge and the caller's request code, and its status tells whether the sync succeeded.
 */
package com.melnebex.drivekit.driverachievement;

import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess;

public final class BadgesSyncCallback {
    public final BadgesQueryListener listener;

    public BadgesSyncCallback(BadgesQueryListener listener) {
        this.listener = listener;
    }

    public final void notifyResponse(boolean success, int requestCode) {
        // The pending badges request is finished, so it is no longer registered
        DriveKitDriverAchievement.INSTANCE.getRequestBadgeListener().setBadgesListener(null);
        if (success) {
            listener.onResponse(BadgeSyncStatus.NO_ERROR, DbAchievementAccess.INSTANCE.findAllBadges(), requestCode);
        } else {
            // Even on failure the listener gets the badges already in the local database, flagged
            // as cache only, rather than nothing.
            listener.onResponse(BadgeSyncStatus.FAILED_TO_SYNC_BADGES_CACHE_ONLY, DbAchievementAccess.INSTANCE.findAllBadges(), requestCode);
        }
    }
}

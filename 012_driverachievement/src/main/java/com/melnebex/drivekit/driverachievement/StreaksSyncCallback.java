/*
 * Reports the end of a streaks sync to its listener with every stored streak. The status depends
 * on whether the sync succeeded, and no request code is passed.
 */
package com.melnebex.drivekit.driverachievement;

import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess;

public final class StreaksSyncCallback {
    public final StreaksQueryListener listener;

    public StreaksSyncCallback(StreaksQueryListener listener) {
        this.listener = listener;
    }

    public final void notifyResponse(boolean success) {
        // The pending streaks request is finished, so it is no longer registered
        DriveKitDriverAchievement.INSTANCE.getRequestStreakListener().setListener(null);
        if (success) {
            listener.onResponse(StreakSyncStatus.NO_ERROR, DbAchievementAccess.INSTANCE.findAllStreaks());
        } else {
            // A failed sync still returns the streaks already in the local database, flagged as
            // cache only.
            listener.onResponse(StreakSyncStatus.FAILED_TO_SYNC_STREAKS_CACHE_ONLY, DbAchievementAccess.INSTANCE.findAllStreaks());
        }
    }
}

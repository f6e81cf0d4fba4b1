/*
 * Clears everything the driver achievement module keeps between sessions: the achievement
 * database, the cached badge statistics and the pending streak and badge callbacks. reset runs the
 * same clearing and then logs it.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.module.DKBaseModule
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess

object DriverAchievementModule : DKBaseModule {
    override fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Driver Achievement", "Module has been reset")
    }

    override fun clearSessionData() {
        DbAchievementAccess.reset()
        DriveKitSharedPreferencesUtils.remove("drivekit-badges-statistics")
        DriveKitDriverAchievement.getRequestStreakListener().listener = null
        DriveKitDriverAchievement.getRequestBadgeListener().setBadgesListener(null)
    }
}

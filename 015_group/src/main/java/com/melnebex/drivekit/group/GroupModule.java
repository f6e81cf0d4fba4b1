/*
 * Singleton module lifecycle hooks: clearSessionData resets group database access and drops the
 * pending groups request; reset runs that same clearing, then logs.
 */
package com.melnebex.drivekit.group;

import com.melnebex.drivekit.core.DriveKitLog;
import com.melnebex.drivekit.core.module.DKBaseModule;
import com.melnebex.drivekit.dbgroupaccess.DbGroupAccess;

final public class GroupModule implements DKBaseModule {

    public final static GroupModule INSTANCE = new GroupModule();

    @Override
    public void reset() {
        // Reset wipes exactly the session state, so both paths stay consistent.
        clearSessionData();
        DriveKitLog.INSTANCE.i("DriveKit Group", "Module has been reset");
    }

    @Override
    public void clearSessionData() {
        DbGroupAccess.INSTANCE.reset();
        // Drop any pending groups request held by the sync listener.
        DriveKitGroup.INSTANCE.getRequestSyncGroupsListener$drivekit_sdk().setRequest(null);
    }
}

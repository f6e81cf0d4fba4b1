/*
 * Singleton success callback for geofence deletion that ignores its Void result and only writes an
 * info log entry.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog

internal object GeofenceDeletedLogger: (Void?) -> Unit {
    override fun invoke(result: Void?) {
        DriveKitLog.i("DriveKit Trip Analysis", "Geofence successfully deleted")
    }
}

/*
 * Holds the settings of a trip notification: the title, content and icon are fixed when it is
 * built, and the mutable properties adjust the cancel action, channel, id and tap intent.
 * default() builds one titled with the host app's name.
 */
package com.melnebex.drivekit.tripanalysis.entity

import android.app.PendingIntent
import androidx.annotation.DrawableRes
import com.melnebex.drivekit.core.DriveKit

data class TripNotification(
    val title: String,
    val content: String,
    @DrawableRes val iconId: Int
) {
    /**
     * Only title, content and iconId take part in the data-class equals, hashCode, toString and
     * copy, so a copy() resets every var below to its default.
     */
    var cancel: String? = null
    @DrawableRes var cancelIconId: Int? = null
    var channelId: String = "dq_sdk_channel"
    /**
     * Starts equal to the title passed in, so each instance names its channel after its title
     * unless this is reassigned.
     */
    var channelName: String = title
    var notificationId: Int? = null
    var enableCancel = false
    var contentIntent: PendingIntent? = null
    @Deprecated("This parameter is not used anymore.") var noGpsIconId: Int? = null
    @Deprecated("This parameter is not used anymore.") var gpsAccuracyContent: String? = null
    @Deprecated("This parameter is not used anymore.") var gpsAccuracyButtonContent: String? = null
    @Deprecated("This parameter is not used anymore.") var highSpeedTripDetectedContent: String? = null

    internal companion object {
        internal fun default(): TripNotification {
            // Checked first so that the application context is read only after DriveKit is
            // initialized.
            DriveKit.checkInitialization()
            val context = DriveKit.applicationContext
            val applicationInfo = context.applicationInfo
            // A labelRes of 0 means the app declares no label resource.
            val stringId = applicationInfo.labelRes
            // Without a label resource, fall back to the non-localized label, then to the application class name,
            // then, for an app that declares neither, to the package name
            val name =
                if (stringId == 0) applicationInfo.nonLocalizedLabel?.toString() ?: applicationInfo.name ?: context.packageName else context.getString(stringId)
            // Content is empty and 0 names no drawable.
            return TripNotification(name, "", 0)
        }
    }
}

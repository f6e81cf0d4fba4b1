/*
 * Provides, as a callable function object, the LocalBroadcastManager bound to DriveKit's
 * application context.
 */
package com.melnebex.drivekit.core

import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal object LocalBroadcastManagerProvider : () -> LocalBroadcastManager {
    override fun invoke(): LocalBroadcastManager = LocalBroadcastManager.getInstance(DriveKit.applicationContext)
}

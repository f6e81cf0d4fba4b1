/*
 * Receives app foreground, background and no-activity notifications through AppStateManager.
 */
package com.melnebex.drivekit.core.utils

internal interface AppStateListener {
    fun onAppMovedToForeground()
    fun onAppMovedToBackground()
    fun onNoActivity()
}

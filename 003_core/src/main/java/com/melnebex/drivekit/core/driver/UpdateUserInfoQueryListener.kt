package com.melnebex.drivekit.core.driver

/**
 * Callback that reports a user info update as one boolean result.
 */
interface UpdateUserInfoQueryListener {
    fun onResponse(status: Boolean)
}

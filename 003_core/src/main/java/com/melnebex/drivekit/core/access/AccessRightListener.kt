package com.melnebex.drivekit.core.access

/**
 * Called after each server update of access rights, but not on initialize or reset.
 */
interface AccessRightListener {

    /**
     * Action launched when access rights have changed.
     */
    fun onAccessRightsUpdated()
}

package com.melnebex.drivekit.core.module

/**
 * Common contract that DKModuleManager fans reset and clearSessionData out to, for every
 * registered module.
 */
interface DKBaseModule {

    /**
     * resets all the module's data.
     */
    fun reset()

    /**
     * clears the module's session data.
     */
    fun clearSessionData()
}

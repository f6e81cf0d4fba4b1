/*
 * A no-argument action that launches a coroutine in the trip analysis scope to run
 * ResetPostingFlagTask with the given action and TripPostManager; invoke returns without waiting
 * for that coroutine.
 */
package com.melnebex.drivekit.tripanalysis

import kotlinx.coroutines.launch

internal class LaunchInScopeAction(
    private val action: () -> Unit,
    private val owner: TripPostManager) : () -> Unit{
    override fun invoke() {
        DriveKitTripAnalysis.coroutineScope.launch {
            ResetPostingFlagTask(action, owner).execute()
        }
    }
}

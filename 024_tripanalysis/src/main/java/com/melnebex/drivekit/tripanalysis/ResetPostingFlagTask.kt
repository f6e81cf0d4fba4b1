/*
 * Runs the given action, then clears the uploader's isPosting flag.
 */
package com.melnebex.drivekit.tripanalysis

internal class ResetPostingFlagTask(
    private val action: () -> Unit,
    private val uploader: TripPostManager
) {
    fun execute() {
        action()
        uploader.isPosting = false
    }
}

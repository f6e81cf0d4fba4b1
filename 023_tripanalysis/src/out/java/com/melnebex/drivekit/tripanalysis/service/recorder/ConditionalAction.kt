/*
 * Function object that runs its action on each invoke only if the constructor's condition was
 * true.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

internal class ConditionalAction(
    private val condition: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (condition) {
            action()
        }
    }
}

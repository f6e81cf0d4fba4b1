/*
 * Runs the wrapped action on invoke only when the constructor's condition was true.
 */
package com.melnebex.drivekit.tripanalysis

internal class ConditionalInvoker(
    private val condition: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (condition) action()
    }
}

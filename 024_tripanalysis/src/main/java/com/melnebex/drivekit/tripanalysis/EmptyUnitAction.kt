/*
 * A shared no-op callback for calls that require a completion lambda.
 */
package com.melnebex.drivekit.tripanalysis

internal class EmptyUnitAction : () -> Unit {
    override fun invoke() { }
    companion object {
        val instance = EmptyUnitAction()
    }
}

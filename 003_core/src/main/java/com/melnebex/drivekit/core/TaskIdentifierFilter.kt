/*
 * A function object that accepts a NetworkTask only when its identifier equals the one given at
 * construction.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.networking.NetworkTask

internal class TaskIdentifierFilter(private val identifier: String) : (NetworkTask) -> Boolean {
    override fun invoke(task: NetworkTask): Boolean {
        return task.identifier == identifier
    }
}

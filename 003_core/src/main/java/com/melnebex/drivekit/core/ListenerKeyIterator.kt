/*
 * Iterates over a copy of a listener list's keys, taken under the list's lock, so later changes to
 * the list don't affect an iteration in progress.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.utils.DKListenerList

internal class ListenerKeyIterator<T>(
    list: DKListenerList<T>
) : Iterator<T> {

    private val keysIterator: Iterator<T>

    init {
        synchronized(list.lock) {
            val keys = list.elements.keys.toSet()
            keysIterator = keys.iterator()
        }
    }

    override fun hasNext(): Boolean = keysIterator.hasNext()

    override fun next(): T = keysIterator.next()
}

/*
 * Iterates over the live elements of a DKWeakList under the list's lock. Cleared weak references
 * are removed from the backing list as they are reached, so both hasNext and next shrink the list.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.utils.DKWeakList
import java.lang.ref.WeakReference
import java.util.NoSuchElementException

internal class WeakListIterator<T>(private val list: DKWeakList<T>): Iterator<T> {

    private var index = 0

    override fun hasNext(): Boolean = synchronized(list.lock) {
        hasNextAlive()
    }

    override fun next(): T = synchronized(list.lock) {
        if (!hasNextAlive()) throw NoSuchElementException()
        // Because index points into the shrinking list, removals don't skip elements. A referent
        // cleared after the liveness check throws instead of returning null.
        list.elements[index++].get() ?: throw NoSuchElementException()
    }

    // Drops cleared references before the current position
    private fun hasNextAlive(): Boolean {
        while (index < list.elements.size && list.elements[index].get() == null)
            list.elements.removeAt(index)
        return index < list.elements.size
    }
}

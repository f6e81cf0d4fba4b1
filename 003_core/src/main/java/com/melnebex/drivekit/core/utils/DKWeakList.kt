/*
 * Keeps elements through weak references, so being in the list never keeps an object alive. The
 * add, remove, clear and hasElement methods lock the shared lock object. Iteration is handed to
 * WeakListIterator, which receives the list itself.
 */
package com.melnebex.drivekit.core.utils

import com.melnebex.drivekit.core.WeakListIterator

import java.lang.ref.WeakReference

class DKWeakList<T>: Iterable<T> {
    internal val elements: MutableList<WeakReference<T>> = mutableListOf()
    internal val lock = Any()

    fun add(element: T) {
        synchronized(lock) {
            elements.add(WeakReference(element))
        }
    }

    /**
     * Removes every entry identical (===) to element, not just the first, in one pass under the
     * lock.
     */
    fun remove(element: T) {
        synchronized(lock) {
            elements.iterator().apply {
                while (hasNext()) {
                    val next = next().get()
                    // Also drops references whose target has been collected
                    if (next == null || next === element) {
                        remove()
                    }
                }
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            elements.clear()
        }
    }

    fun forEachElement(action: (element: T) -> Unit) {
        forEach(action)
    }

    /**
     * True only if at least one referent is still alive, so an empty list or one whose targets
     * were all collected gives false.
     */
    fun hasElement(): Boolean {
        return synchronized(lock) {
            elements.any {
                it.get() != null
            }
        }
    }

    override fun iterator(): Iterator<T> {
        return WeakListIterator(this)
    }

}

/*
 * Holds listeners as a counted set: each listener maps to its registration count, so a listener
 * added twice needs two removals before it leaves. Every mutation and emptiness check holds lock.
 * Iteration goes through ListenerKeyIterator, which is given this list.
 */
package com.melnebex.drivekit.core.utils

import com.melnebex.drivekit.core.ListenerKeyIterator

internal class DKListenerList<T> : Iterable<T> {
    @JvmField
    val lock = Any() // dedicated locking object
    @JvmField
    val elements = mutableMapOf<T, Int>()

    fun add(listener: T) {
        synchronized(lock) {
            val count = elements[listener] ?: 0
            elements[listener] = count + 1
        }
    }

    fun remove(listener: T) {
        synchronized(lock) {
            val count = elements[listener]
            count?.let {
                // Removing a listener that was never added does nothing. A count of 2 drops to 1,
                // and a count of 1 deletes the key.
                if (it <= 1) {
                    elements.remove(listener)
                } else {
                    elements[listener] = it - 1
                }
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            elements.clear()
        }
    }

    fun isEmpty(): Boolean {
        synchronized(lock) {
            return elements.isEmpty()
        }
    }

    fun isNotEmpty(): Boolean {
        synchronized(lock) {
            return elements.isNotEmpty()
        }
    }

    override fun iterator(): Iterator<T> {
        return ListenerKeyIterator(this)
    }
}

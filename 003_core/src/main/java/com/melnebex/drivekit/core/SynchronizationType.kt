/*
 * Lists the two synchronization modes, DEFAULT and CACHE, that callers choose between.
 */
package com.melnebex.drivekit.core

enum class SynchronizationType {
    DEFAULT, CACHE
}

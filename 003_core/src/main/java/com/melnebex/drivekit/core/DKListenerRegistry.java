/*
 * Keeps one static list of RemoteEventHandler listeners shared across the whole process.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.utils.DKListenerList;

public abstract class DKListenerRegistry {
    public static final DKListenerList<RemoteEventHandler> listeners = new DKListenerList<>();
}

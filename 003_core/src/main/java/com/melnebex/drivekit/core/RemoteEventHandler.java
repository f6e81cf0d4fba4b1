/*
 * Contract for handlers that declare a set of events and receive each event together with its
 * string data.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent;

import java.util.Set;

public interface RemoteEventHandler {
    Set getEvents();

    void handleRemoteEvent(DKRemoteEvent dkRemoteEvent, String data);
}

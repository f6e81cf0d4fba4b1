/*
 * Names the remote events and their header keys, and sends any header found in a header map to the
 * handlers registered for that event.
 */
package com.melnebex.drivekit.core.remoteevent

import com.melnebex.drivekit.core.DKListenerRegistry
import com.melnebex.drivekit.core.RemoteEventHandler

/**
 * Enum for handled remote events.
 */
enum class DKRemoteEvent {

    /**
     * Logs upload event
     */
    LOGS_UPLOAD,
    /**
     * Vehicles synchronization event
     */
    VEHICLES_SYNC;

    fun getHeaderKey(): String {
        return when (this) {
            LOGS_UPLOAD -> "x-dk-logs-requested"
            VEHICLES_SYNC -> "x-dk-vehicles-sync-requested"
        }
    }

    companion object {

        /**
         * Loops over the events in declaration order. When the header for an event is present,
         * every registry handler whose getEvents() contains that event gets handleRemoteEvent with
         * the header value. Keys are matched exactly, so a header with different casing is
         * ignored.
         */
        fun process(headers: Map<String, String>) {
            DKRemoteEvent.values().forEach { dkRemoteEvent ->
                headers[dkRemoteEvent.getHeaderKey()]?.let { eventValue ->
                    val listeners = DKListenerRegistry.listeners
                    for (handler in listeners) {
                        if (handler.getEvents().contains(dkRemoteEvent)) {
                            handler.handleRemoteEvent(dkRemoteEvent, eventValue)
                        }
                    }
                }
            }
        }
    }
}

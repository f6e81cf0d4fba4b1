/*
 * Builds diagnosis events stamped with the current time for sensor toggles and login state
 * changes, and prunes stored events whose types are removable. Both builders pass the event type's
 * key as the last constructor argument.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.Event
import com.melnebex.drivekit.core.diagnosis.EventType
import com.melnebex.drivekit.core.utils.ConnectivityType
import java.util.Date

internal object DiagnosisEventUtils {

    fun createSensorEvent(connectivityType: ConnectivityType, isEnabled: Boolean): Event {
        val date = Date()
        // For example, GPS with isEnabled false yields SENSOR_GPS_DISABLED, the value "DISABLED"
        // and the version "GPS_SENSOR".
        val eventType = when(connectivityType) {
            ConnectivityType.GPS -> if (isEnabled) EventType.SENSOR_GPS_ENABLED else EventType.SENSOR_GPS_DISABLED
            ConnectivityType.BLUETOOTH -> if (isEnabled) EventType.SENSOR_BLUETOOTH_ENABLED else EventType.SENSOR_BLUETOOTH_DISABLED
        }
            val eventValue = if (isEnabled) "ENABLED" else "DISABLED"
        val eventVersion = when(connectivityType) {
            ConnectivityType.GPS -> "GPS_SENSOR"
            ConnectivityType.BLUETOOTH -> "BLUETOOTH_SENSOR"
        }
        return Event(eventType, date, eventVersion, eventValue, eventType.getKey())
    }

    fun createLoginStateEvent(state: LoginState): Event {
        val date = Date()
        val eventType = when(state) {
            LoginState.LOGGED_IN -> EventType.LOGIN_STATE_LOGGED_IN
            LoginState.LOGGED_OUT -> EventType.LOGIN_STATE_LOGGED_OUT
        }
        // The enum name of the state, such as LOGGED_IN, is stored as the value.
        return Event(eventType, date, "LOGIN_STATE", state.name, eventType.getKey())
    }

    fun removeObsoleteEvents() {
        // Each removable type's own preference entry is dropped first. The shared
        // sdkDiagDetectedEvents list is then rewritten, keeping only events of non-removable
        // types.
        EventType.values().forEach { eventType ->
            if (eventType.canRemove()) {
                DriveKitSharedPreferencesUtils.remove(eventType.getKey())
            }
        }
        val events = DriveKitSharedPreferencesUtils.getSerializableList<Event>(key = "sdkDiagDetectedEvents", clazz = EventListTypeToken().type)
        DriveKitSharedPreferencesUtils.setSerializableList(key = "sdkDiagDetectedEvents", entity = events.filter { !it.type.canRemove() })
    }
}

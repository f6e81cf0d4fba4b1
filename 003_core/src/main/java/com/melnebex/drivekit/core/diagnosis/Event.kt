/*
 * Models one recorded diagnosis state, such as a permission, sensor, app, login or phone state, as
 * a serializable value that can be stored and compared later. Each Event carries its EventType,
 * the moment it was recorded, a display name, a string value and the key it is stored under. The
 * usual flow is to build a fresh Event, fetch the previously stored one through getSavedEvent, and
 * call hasChangedFrom to decide whether the state moved. Both events passed to hasChangedFrom must
 * share a key. The other methods turn the type into a flag, a readable sentence or a public
 * DKDeviceConfigurationEvent.
 */
package com.melnebex.drivekit.core.diagnosis

import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import java.io.Serializable
import java.util.Date

/**
 * The key is taken from the caller rather than from type.getKey(), and nothing here checks that
 * the two agree. Serializable lets the whole object be written and read back under that key.
 */
internal class Event(
        val type: EventType,
        val date: Date,
        val name: String,
        val value: String,
        val key: String
) : Serializable {

        /**
         * Prints all five fields, in constructor order.
         */
        override fun toString(): String {
                return "Event(type=$type, date=$date, name=$name, value=$value, key=$key)"
        }

        /**
         * Folds the same five fields that equals compares, multiplying by 31 at each step, so
         * equal events always hash alike; Int overflow simply wraps around.
         */
        override fun hashCode(): Int {
                var hash = type.hashCode()
                hash = hash * 31 + date.hashCode()
                hash = hash * 31 + name.hashCode()
                hash = hash * 31 + value.hashCode()
                hash = hash * 31 + key.hashCode()
                return hash
        }

        /**
         * Checks identity first, then the class, then each field in turn and stops at the first
         * mismatch; dates are compared with Date.equals, so they must agree to the millisecond.
         */
        override fun equals(other: Any?): Boolean {
                when {
                        this === other -> return true
                        other !is Event -> return false
                        type != other.type -> return false
                        date != other.date -> return false
                        name != other.name -> return false
                        value != other.value -> return false
                        key != other.key -> return false
                        else -> return true
                }
        }

        /**
         * Delegates to the type, so the result is whatever Event is stored under the type's key
         * and may be null. For a GRANTED/DENIED pair, which shares one key, the stored event can
         * carry the opposite type.
         */
        fun getSavedEvent() = type.getSavedEvent()

        /**
         * Throws IllegalArgumentException when the keys differ. With equal keys, this event's type
         * decides whether the dates or the values are compared; the other event's type is never
         * read.
         */
        fun hasChangedFrom(event: Event): Boolean {
                if (key == event.key) {
                        when (type) {
                                // For these state types, only a different date counts as a change.
                                // For example, a PHONE_STATE_TURNED_ON recorded at 10:05 against a
                                // stored one from 10:00 returns true even if both values are
                                // equal.
                                EventType.PHONE_STATE_TURNED_ON,
                                EventType.PHONE_STATE_TURNED_OFF,
                                EventType.APP_STATE_INSTALLED,
                                EventType.APP_STATE_UNINSTALLED,
                                EventType.LOGIN_STATE_LOGGED_IN,
                                EventType.LOGIN_STATE_LOGGED_OUT -> {
                                        return date != event.date
                                }
                                else -> {
                                        // Every other type compares only the value, so
                                        // re-recording the same value at a later date returns
                                        // false.
                                        return value != event.value
                                }
                        }
                } else {
                        // The message includes both keys so the mismatch can be seen in the log.
                        throw IllegalArgumentException(
                                "You must provide an event with the same key (" + key +
                                        ". Provided event key: " + event.key + ")."
                        )
                }
        }

        /**
         * The when lists every EventType constant with no else branch, so any new constant must be
         * placed on one side here before this compiles. The same holds for describe,
         * isAppStateEvent and toDeviceConfigurationEvent.
         */
        fun hasBooleanValue(): Boolean {
                when (type) {
                        EventType.PHONE_STATE_TURNED_ON,
                        EventType.PHONE_STATE_TURNED_OFF,
                        EventType.APP_STATE_UNINSTALLED,
                        EventType.APP_STATE_INSTALLED,
                        EventType.LOGIN_STATE_LOGGED_IN,
                        EventType.LOGIN_STATE_LOGGED_OUT,
                        EventType.PERMISSION_ACTIVITY_GRANTED,
                        EventType.PERMISSION_ACTIVITY_DENIED,
                        EventType.PERMISSION_AUTO_RESET_ENABLED,
                        EventType.PERMISSION_AUTO_RESET_DISABLED,
                        EventType.PERMISSION_LOCATION_GRANTED,
                        EventType.PERMISSION_LOCATION_DENIED,
                        EventType.PERMISSION_NEARBY_GRANTED,
                        EventType.PERMISSION_NEARBY_DENIED,
                        EventType.PERMISSION_NOTIFICATION_GRANTED,
                        EventType.PERMISSION_NOTIFICATION_DENIED,
                        EventType.SENSOR_GPS_ENABLED,
                        EventType.SENSOR_GPS_DISABLED,
                        EventType.SENSOR_BLUETOOTH_ENABLED,
                        EventType.SENSOR_BLUETOOTH_DISABLED,
                        EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED,
                        EventType.APP_BATTERY_OPTIMIZATIONS_DISABLED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_DENIED,
                        EventType.PERMISSION_PRECISE_LOCATION_GRANTED,
                        EventType.PERMISSION_PRECISE_LOCATION_DENIED -> return true
                        // Only the full-screen-intent pair reports false.
                        EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_DENIED -> return false
                }
        }

        /**
         * Phone and app states embed the date and ignore name and value. Login states return fixed
         * text. Permissions and battery optimizations use name and value. Sensors use a shorter
         * template with name and value.
         */
        fun describe(): String {
                when (type) {
                        EventType.PHONE_STATE_TURNED_ON -> {
                                return "The device has been restarted the " + date
                        }
                        EventType.PHONE_STATE_TURNED_OFF -> {
                                return "The device was turned off at/after: " + date
                        }
                        EventType.APP_STATE_INSTALLED -> {
                                return "The app has been installed at: " + date
                        }
                        EventType.APP_STATE_UNINSTALLED -> {
                                return "An app uninstall has been approximately detected at: " + date
                        }
                        EventType.LOGIN_STATE_LOGGED_IN -> {
                                // Both login messages ignore date, name and value entirely.
                                return "The user is logged in"
                        }
                        EventType.LOGIN_STATE_LOGGED_OUT -> {
                                return "The user has logged out"
                        }
                        EventType.PERMISSION_ACTIVITY_GRANTED,
                        EventType.PERMISSION_ACTIVITY_DENIED,
                        EventType.PERMISSION_AUTO_RESET_ENABLED,
                        EventType.PERMISSION_AUTO_RESET_DISABLED,
                        EventType.PERMISSION_LOCATION_GRANTED,
                        EventType.PERMISSION_LOCATION_DENIED,
                        EventType.PERMISSION_NEARBY_GRANTED,
                        EventType.PERMISSION_NEARBY_DENIED,
                        EventType.PERMISSION_NOTIFICATION_GRANTED,
                        EventType.PERMISSION_NOTIFICATION_DENIED,
                        EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED,
                        EventType.APP_BATTERY_OPTIMIZATIONS_DISABLED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_DENIED,
                        EventType.PERMISSION_PRECISE_LOCATION_GRANTED,
                        EventType.PERMISSION_PRECISE_LOCATION_DENIED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_DENIED -> {
                                // For example, a name of "Location" with a value of "granted"
                                // gives "Location state has been changed to: granted".
                                return "$name state has been changed to: $value"
                        }
                        EventType.SENSOR_GPS_ENABLED,
                        EventType.SENSOR_GPS_DISABLED,
                        EventType.SENSOR_BLUETOOTH_ENABLED,
                        EventType.SENSOR_BLUETOOTH_DISABLED -> {
                                // For example, a name of "GPS" with a value of "enabled" gives
                                // "GPS has been enabled".
                                return "$name has been $value"
                        }
                }
        }

        /**
         * True only for the installed and uninstalled pair, even though those two types are stored
         * under separate keys.
         */
        fun isAppStateEvent(): Boolean {
                when (type) {
                        EventType.APP_STATE_INSTALLED,
                        EventType.APP_STATE_UNINSTALLED -> return true
                        EventType.PHONE_STATE_TURNED_ON,
                        EventType.PHONE_STATE_TURNED_OFF,
                        EventType.LOGIN_STATE_LOGGED_IN,
                        EventType.LOGIN_STATE_LOGGED_OUT,
                        EventType.PERMISSION_ACTIVITY_GRANTED,
                        EventType.PERMISSION_ACTIVITY_DENIED,
                        EventType.PERMISSION_AUTO_RESET_ENABLED,
                        EventType.PERMISSION_AUTO_RESET_DISABLED,
                        EventType.PERMISSION_LOCATION_GRANTED,
                        EventType.PERMISSION_LOCATION_DENIED,
                        EventType.PERMISSION_NEARBY_GRANTED,
                        EventType.PERMISSION_NEARBY_DENIED,
                        EventType.PERMISSION_NOTIFICATION_GRANTED,
                        EventType.PERMISSION_NOTIFICATION_DENIED,
                        EventType.SENSOR_GPS_ENABLED,
                        EventType.SENSOR_GPS_DISABLED,
                        EventType.SENSOR_BLUETOOTH_ENABLED,
                        EventType.SENSOR_BLUETOOTH_DISABLED,
                        EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED,
                        EventType.APP_BATTERY_OPTIMIZATIONS_DISABLED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_DENIED,
                        EventType.PERMISSION_PRECISE_LOCATION_GRANTED,
                        EventType.PERMISSION_PRECISE_LOCATION_DENIED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_DENIED -> return false
                }
        }

        /**
         * Returns null for phone, app and login states, for background and precise location, and
         * for full-screen intent. Every other type becomes a DKDeviceConfigurationEvent subtype
         * with a single Boolean taken from the type alone; name and value are not used.
         */
        fun toDeviceConfigurationEvent(): DKDeviceConfigurationEvent? {
                when (type) {
                        EventType.PHONE_STATE_TURNED_ON,
                        EventType.PHONE_STATE_TURNED_OFF,
                        EventType.APP_STATE_INSTALLED,
                        EventType.APP_STATE_UNINSTALLED,
                        EventType.LOGIN_STATE_LOGGED_IN,
                        EventType.LOGIN_STATE_LOGGED_OUT,
                        EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED,
                        EventType.PERMISSION_BACKGROUND_LOCATION_DENIED,
                        EventType.PERMISSION_PRECISE_LOCATION_GRANTED,
                        EventType.PERMISSION_PRECISE_LOCATION_DENIED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED,
                        EventType.PERMISSION_FULL_SCREEN_INTENT_DENIED -> return null
                        EventType.PERMISSION_ACTIVITY_GRANTED -> {
                                return DKDeviceConfigurationEvent.ActivityPermission(true)
                        }
                        EventType.PERMISSION_ACTIVITY_DENIED -> {
                                return DKDeviceConfigurationEvent.ActivityPermission(false)
                        }
                        EventType.PERMISSION_AUTO_RESET_ENABLED -> {
                                // The flag is inverted relative to the type name: ENABLED yields
                                // false and DISABLED yields true.
                                return DKDeviceConfigurationEvent.AutoResetPermission(false)
                        }
                        EventType.PERMISSION_AUTO_RESET_DISABLED -> {
                                return DKDeviceConfigurationEvent.AutoResetPermission(true)
                        }
                        EventType.PERMISSION_LOCATION_GRANTED -> {
                                return DKDeviceConfigurationEvent.LocationPermission(true)
                        }
                        EventType.PERMISSION_LOCATION_DENIED -> {
                                return DKDeviceConfigurationEvent.LocationPermission(false)
                        }
                        EventType.PERMISSION_NEARBY_DENIED -> {
                                return DKDeviceConfigurationEvent.NearbyDevicesPermission(false)
                        }
                        EventType.PERMISSION_NEARBY_GRANTED -> {
                                return DKDeviceConfigurationEvent.NearbyDevicesPermission(true)
                        }

                        EventType.PERMISSION_NOTIFICATION_GRANTED -> {
                                return DKDeviceConfigurationEvent.NotificationPermission(true)
                        }
                        EventType.PERMISSION_NOTIFICATION_DENIED -> {
                                return DKDeviceConfigurationEvent.NotificationPermission(false)
                        }
                        EventType.SENSOR_GPS_ENABLED -> {
                                return DKDeviceConfigurationEvent.LocationSensor(true)
                        }
                        EventType.SENSOR_GPS_DISABLED -> {
                                return DKDeviceConfigurationEvent.LocationSensor(false)
                        }
                        EventType.SENSOR_BLUETOOTH_ENABLED -> {
                                return DKDeviceConfigurationEvent.BluetoothSensor(true)
                        }
                        EventType.SENSOR_BLUETOOTH_DISABLED -> {
                                return DKDeviceConfigurationEvent.BluetoothSensor(false)
                        }
                        EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED -> {
                                // Inverted in the same way as auto-reset: ENABLED yields false and
                                // DISABLED yields true.
                                return DKDeviceConfigurationEvent.AppBatteryOptimisation(false)
                        }
                        EventType.APP_BATTERY_OPTIMIZATIONS_DISABLED -> {
                                return DKDeviceConfigurationEvent.AppBatteryOptimisation(true)
                        }
                }
        }
}

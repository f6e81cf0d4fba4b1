/*
 * Enumerates every diagnosis state that can be recorded, mostly as pairs of opposite states. For
 * each constant it provides a storage key, a DiagnosisCategory and access to the Event last stored
 * under that key. Because both members of a pair share one key, recording either state replaces
 * the pair's single stored record. That same record is what Event.hasChangedFrom is later given to
 * compare against. The app installed and uninstalled states are the one pair with separate keys.
 */
package com.melnebex.drivekit.core.diagnosis

import com.melnebex.drivekit.core.DiagnosisCategory
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils

/**
 * The when blocks below cover every constant with no else branch, so adding a constant means
 * adding it to each of them.
 */
internal enum class EventType {

        PERMISSION_ACTIVITY_GRANTED,
        PERMISSION_ACTIVITY_DENIED,

        PERMISSION_AUTO_RESET_ENABLED,
        PERMISSION_AUTO_RESET_DISABLED,

        PERMISSION_LOCATION_GRANTED,
        PERMISSION_LOCATION_DENIED,

        PERMISSION_BACKGROUND_LOCATION_GRANTED,
        PERMISSION_BACKGROUND_LOCATION_DENIED,
        PERMISSION_PRECISE_LOCATION_GRANTED,
        PERMISSION_PRECISE_LOCATION_DENIED,

        PERMISSION_NEARBY_GRANTED,
        PERMISSION_NEARBY_DENIED,

        PERMISSION_NOTIFICATION_GRANTED,
        PERMISSION_NOTIFICATION_DENIED,

        PERMISSION_FULL_SCREEN_INTENT_GRANTED,
        PERMISSION_FULL_SCREEN_INTENT_DENIED,

        SENSOR_GPS_ENABLED,
        SENSOR_GPS_DISABLED,

        SENSOR_BLUETOOTH_ENABLED,
        SENSOR_BLUETOOTH_DISABLED,

        APP_STATE_INSTALLED,
        APP_STATE_UNINSTALLED,

        APP_BATTERY_OPTIMIZATIONS_ENABLED,
        APP_BATTERY_OPTIMIZATIONS_DISABLED,

        LOGIN_STATE_LOGGED_IN,
        LOGIN_STATE_LOGGED_OUT,

        PHONE_STATE_TURNED_ON,
        PHONE_STATE_TURNED_OFF;

        /**
         * False only for APP_STATE_UNINSTALLED; every other type returns true.
         */
        fun canRemove(): Boolean {
                return this != EventType.APP_STATE_UNINSTALLED
        }

        /**
         * Both members of a pair return the same key, so the stored record holds whichever state
         * was saved last. For example, PERMISSION_LOCATION_GRANTED and PERMISSION_LOCATION_DENIED
         * both read and write one slot.
         */
        fun getKey(): String {
                when (this) {
                        EventType.PERMISSION_ACTIVITY_GRANTED,
                        PERMISSION_ACTIVITY_DENIED -> return "sdkDiag_permission_activity"

                        EventType.PERMISSION_AUTO_RESET_ENABLED,
                        PERMISSION_AUTO_RESET_DISABLED -> return "sdkDiag_permission_autoReset"

                        EventType.PERMISSION_LOCATION_GRANTED,
                        PERMISSION_LOCATION_DENIED -> return "sdkDiag_permission_location"

                        EventType.PERMISSION_NEARBY_GRANTED,
                        PERMISSION_NEARBY_DENIED -> return "sdkDiag_permission_nearBy"

                        EventType.PERMISSION_NOTIFICATION_GRANTED,
                        PERMISSION_NOTIFICATION_DENIED -> return "sdkDiag_permission_notification"

                        EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED,
                        PERMISSION_FULL_SCREEN_INTENT_DENIED -> return "sdkDiag_permission_fullScreenIntent"

                        EventType.SENSOR_GPS_ENABLED,
                        SENSOR_GPS_DISABLED -> return "sdkDiag_sensor_gps"

                        EventType.SENSOR_BLUETOOTH_ENABLED,
                        SENSOR_BLUETOOTH_DISABLED -> return "sdkDiag_sensor_bluetooth"

                        // Installed and uninstalled have distinct keys, so calling hasChangedFrom
                        // between them throws.
                        EventType.APP_STATE_INSTALLED -> return "sdkDiag_app_state_installed"

                        EventType.APP_STATE_UNINSTALLED -> return "sdkDiag_app_state_uninstalled"

                        EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED,
                        APP_BATTERY_OPTIMIZATIONS_DISABLED -> return "sdkDiag_app_batteryOptimizations"

                        EventType.LOGIN_STATE_LOGGED_IN,
                        LOGIN_STATE_LOGGED_OUT -> return "sdkDiag_login_state"

                        EventType.PHONE_STATE_TURNED_ON,
                        PHONE_STATE_TURNED_OFF -> return "sdkDiag_phone_state"

                        EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED,
                        PERMISSION_BACKGROUND_LOCATION_DENIED -> return "sdkDiag_permission_location_background"

                        EventType.PERMISSION_PRECISE_LOCATION_GRANTED,
                        PERMISSION_PRECISE_LOCATION_DENIED -> return "sdkDiag_permission_location_accuracy"
                }
        }

        /**
         * Mirrors the key grouping, except that both app states fall into the single APP_STATE
         * category despite their separate keys.
         */
        fun getEventGroup(): DiagnosisCategory {
                when (this) {
                        EventType.PERMISSION_ACTIVITY_GRANTED,
                        PERMISSION_ACTIVITY_DENIED -> return DiagnosisCategory.PERMISSION_ACTIVITY

                        EventType.PERMISSION_AUTO_RESET_ENABLED,
                        PERMISSION_AUTO_RESET_DISABLED -> return DiagnosisCategory.PERMISSION_AUTO_RESET

                        EventType.PERMISSION_LOCATION_GRANTED,
                        PERMISSION_LOCATION_DENIED -> return DiagnosisCategory.PERMISSION_LOCATION

                        EventType.PERMISSION_NEARBY_GRANTED,
                        PERMISSION_NEARBY_DENIED -> return DiagnosisCategory.PERMISSION_NEARBY

                        EventType.PERMISSION_NOTIFICATION_GRANTED,
                        PERMISSION_NOTIFICATION_DENIED -> return DiagnosisCategory.PERMISSION_NOTIFICATION

                        EventType.PERMISSION_FULL_SCREEN_INTENT_GRANTED,
                        PERMISSION_FULL_SCREEN_INTENT_DENIED -> return DiagnosisCategory.PERMISSION_FULL_SCREEN_INTENT

                        EventType.SENSOR_GPS_ENABLED,
                        SENSOR_GPS_DISABLED -> return DiagnosisCategory.SENSOR_GPS

                        EventType.SENSOR_BLUETOOTH_ENABLED,
                        SENSOR_BLUETOOTH_DISABLED -> return DiagnosisCategory.SENSOR_BLUETOOTH

                        EventType.APP_STATE_INSTALLED,
                        APP_STATE_UNINSTALLED -> return DiagnosisCategory.APP_STATE

                        EventType.APP_BATTERY_OPTIMIZATIONS_ENABLED,
                        APP_BATTERY_OPTIMIZATIONS_DISABLED -> return DiagnosisCategory.APP_BATTERY_OPTIMIZATIONS

                        EventType.LOGIN_STATE_LOGGED_IN,
                        LOGIN_STATE_LOGGED_OUT -> return DiagnosisCategory.LOGIN_STATE

                        EventType.PHONE_STATE_TURNED_ON,
                        PHONE_STATE_TURNED_OFF -> return DiagnosisCategory.PHONE_STATE

                        EventType.PERMISSION_BACKGROUND_LOCATION_GRANTED,
                        PERMISSION_BACKGROUND_LOCATION_DENIED -> return DiagnosisCategory.PERMISSION_BACKGROUND_LOCATION

                        // The precise-location pair maps to PERMISSION_LOCATION_ACCURACY, matching
                        // its key suffix rather than its constant name.
                        EventType.PERMISSION_PRECISE_LOCATION_GRANTED,
                        PERMISSION_PRECISE_LOCATION_DENIED -> return DiagnosisCategory.PERMISSION_LOCATION_ACCURACY
                }
        }

        /**
         * Deserializes the Event stored under this type's key. The result is nullable and may be
         * of the opposite type in the same pair.
         */
        fun getSavedEvent(): Event? {
                return DriveKitSharedPreferencesUtils.getSerializable(getKey(), Event::class.java)
        }
}

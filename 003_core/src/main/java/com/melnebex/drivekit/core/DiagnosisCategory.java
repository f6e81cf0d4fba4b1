/*
 * Lists the areas checked when diagnosing a smartphone setup: permissions, sensors, app state,
 * login state and phone state.
 */
package com.melnebex.drivekit.core;

public enum DiagnosisCategory {

    PERMISSION_ACTIVITY,
    PERMISSION_AUTO_RESET,
    PERMISSION_LOCATION,
    PERMISSION_BACKGROUND_LOCATION,
    PERMISSION_LOCATION_ACCURACY,
    PERMISSION_NEARBY,
    PERMISSION_NOTIFICATION,
    PERMISSION_FULL_SCREEN_INTENT,
    SENSOR_GPS,
    SENSOR_BLUETOOTH,
    /**
     * Adding or reordering constants shifts their ordinal values.
     */
    APP_STATE, APP_BATTERY_OPTIMIZATIONS,
    LOGIN_STATE,
    PHONE_STATE;

}

/*
 * Enum of weather conditions, each carrying the integer code stored for it.
 */
package com.melnebex.drivekit.databaseutils.entity

enum class DKWeather(val value: Int) {

    UNKNOWN(0),
    SUN(1),
    CLOUD(2),
    FOG(3),
    RAIN(4),
    SNOW(5),
    ICE(6);

    companion object {
        /**
         * Null or unlisted codes, such as 9, yield UNKNOWN instead of throwing.
         */
        fun from(value: Int?): DKWeather = DKWeather.values().firstOrNull { it.value == value } ?: UNKNOWN
    }

}

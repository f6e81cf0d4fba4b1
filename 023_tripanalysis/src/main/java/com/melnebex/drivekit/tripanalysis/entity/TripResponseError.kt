/*
 * Maps numeric trip-response error codes to named errors, and fromErrorCode is the only way to
 * reach the private code.
 */
package com.melnebex.drivekit.tripanalysis.entity

enum class TripResponseError(private val errorCode: Int) {
    NO_ACCOUNT_SET(10),
    NO_ROUTE_OBJECT_FOUND(13),
    INVALID_ROUTE_DEFINITION(14),
    NO_VELOCITY_DATA(15),
    INVALID_SAMPLING_PERIOD(19),
    INVALID_CUSTOMER_ID(21),
    NO_DATE_FOUND(23),
    MAX_DAILY_REQUEST_NUMBER_REACHED(24),
    DATA_ERROR(26),
    INVALID_ROUTE_VECTORS(27),
    MISSING_BEACON(29),
    INVALID_BEACON(30),
    DUPLICATE_TRIP(31),
    INSUFFICIENT_GPS_DATA(33),
    USER_DISABLED(34),
    INVALID_USER(35),
    INVALID_GPS_DATA(36),
    INVALID_TRIP(37),
    ACCOUNT_LIMIT_REACHED(38),
    UNKNOWN_ERROR(-1);

    internal companion object {
        /**
         * Linear scan over every constant, for example 13 gives NO_ROUTE_OBJECT_FOUND and -1 gives
         * UNKNOWN_ERROR. A code outside the list, such as 11, gives null rather than
         * UNKNOWN_ERROR.
         */
        internal fun fromErrorCode(errorCode: Int): TripResponseError? {
            return values().firstOrNull {
                it.errorCode == errorCode
            }
        }
    }
}

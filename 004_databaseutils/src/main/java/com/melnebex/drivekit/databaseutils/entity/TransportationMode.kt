/*
 * Maps transportation modes to integer codes and back, names them for requests and splits them
 * into vehicle and alternative modes; code 5 has no mode.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

enum class TransportationMode(val value: Int) : Serializable {
    UNKNOWN(0),
    CAR(1),
    MOTO(2),
    TRUCK(3),
    BUS(4),
    TRAIN(6),
    BOAT(7),
    BIKE(8),
    FLIGHT(9),
    SKIING(10),
    ON_FOOT(11),
    IDLE(12),
    OTHER(13);

    /**
     * Only MOTO is renamed, to MOTORCYCLE; every other mode sends its constant name.
     */
    fun stringRequest() = if (this == MOTO) "MOTORCYCLE" else name

    /**
     * The when is used as an expression, so it must cover every constant; a new mode needs a
     * branch here or the code won't compile.
     */
    fun isAlternative() = when (this) {
        UNKNOWN, CAR, MOTO, TRUCK -> false
        OTHER, SKIING, TRAIN, BOAT, BIKE, FLIGHT, BUS, ON_FOOT, IDLE -> true
    }

    companion object {
        /**
         * Linear scan over all modes; a null code or one with no mode, such as 5, returns UNKNOWN
         * instead of throwing.
         */
        fun getEnum(value: Int?): TransportationMode {
            TransportationMode.values().forEach {
                if (value != null && it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }

        /**
         * Matching by name finds the argument's own constant, so -1 is only the starting value and
         * is overwritten for any mode passed in.
         */
        fun getValue(transportationMode: TransportationMode): Int {
            var value: Int = -1
            TransportationMode.values().forEach {
                if (it.name == transportationMode.name) {
                    value = it.value
                }
            }
            return value
        }
    }
}

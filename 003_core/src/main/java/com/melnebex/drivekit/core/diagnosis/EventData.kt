/*
 * Holds three strings, a date, a type and a value. Equality and hashing use exactly those fields.
 */
package com.melnebex.drivekit.core.diagnosis

internal data class EventData(
        val date: String,
        val type: String,
        val value: String
) {

        /**
         * Replaces the generated data-class hashCode with a 31-multiplier fold over the same
         * fields that equals checks.
         */
        override fun hashCode(): Int {
                var hash = date.hashCode()
                hash = hash * 31 + type.hashCode()
                hash = hash * 31 + value.hashCode()
                return hash
        }

        override fun equals(other: Any?): Boolean {
                when {
                        this === other -> return true
                        other !is EventData -> return false
                        date != other.date -> return false
                        type != other.type -> return false
                        value != other.value -> return false
                        else -> return true
                }
        }
}

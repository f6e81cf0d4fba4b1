/*
 * Maps the stored integer codes 1 to 4 to road contexts and back. getEnum falls back to
 * HEAVY_URBAN for a null or unmatched code, so 7 yields HEAVY_URBAN.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep

@Keep
enum class Context(val value: Int) {
    HEAVY_URBAN(1), URBAN(2), EXTRA_URBAN(3), EXPRESSWAY(4);

    companion object {
        fun getEnum(value: Int?): Context {
            Context.values().forEach { enumValue ->
                if (value == enumValue.value) {
                    return enumValue
                }
            }
            return HEAVY_URBAN
        }

        /**
         * Matches the constant by name, so each constant returns its own code, e.g. URBAN gives 2.
         */
        fun getValue(context: Context): Int {
            Context.values().forEach {
                if (it.name.equals(context.name)) return it.value
            }
            return 1
        }
    }
}

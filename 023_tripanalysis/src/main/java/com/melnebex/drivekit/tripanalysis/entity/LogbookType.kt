/*
 * Maps each logbook kind to a fixed integer status: -1, 1 or 2.
 */
package com.melnebex.drivekit.tripanalysis.entity

enum class LogbookType {
    UNKNOWN,
    PRO,
    PERSO;

    val status: Int
        get() = when (this) {
            UNKNOWN -> -1
            PRO -> 1
            PERSO -> 2
        }

}

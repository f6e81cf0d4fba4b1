/*
 * Three ordered levels, each tied to an integer id; getEnum maps an id back to its constant by a
 * linear scan.
 */
package com.melnebex.drivekit.databaseutils.entity

enum class Level private constructor(private val id: Int) {

    BRONZE(0),
    SILVER(1),
    GOLD(2);

    val value: Int
        get() = id

    companion object {

        fun getEnum(value: Int): Level {
            for (InternalRatingId in Level.values()) {
                if (InternalRatingId.value == value) {
                    return InternalRatingId
                }
            }
            // Any id without a match, such as 3 or -1, throws instead of returning null.
            throw(IllegalArgumentException("Level not found"))
        }
    }

}

package com.melnebex.drivekit.tripanalysis

/**
 * Holds four lists of any element type. Nothing here checks that their sizes match.
 */
data class ImuBuffers constructor(
    val timestamps: ArrayList<*>,
    val accelerationItems: ArrayList<*>,
    val quaternionItems: ArrayList<*>,
    val pressureItems: ArrayList<*>
)

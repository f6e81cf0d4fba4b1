/*
 * Wraps a single Int status, which PostGeneric carries as its optional logbook.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class PostLogbook(val status: Int)

/*
 * Holds score levels as four lists, one per score category.
 */
package com.melnebex.drivekit.core.scoreslevels

data class ScoresLevelsResponse (

	val safety : List<Double>,
	val ecoDriving : List<Double>,
	val distraction : List<Double>,
	val speeding : List<Double>
)

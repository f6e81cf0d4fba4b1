/*
 * Started state: a marker that adds nothing to the base recording state.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

interface DKTripRecordingStartedState : DKTripRecordingState

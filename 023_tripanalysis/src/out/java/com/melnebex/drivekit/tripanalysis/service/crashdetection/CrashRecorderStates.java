/*
 * Fixed two-entry list of the recorder states RUNNING and STOPPING, shared as one constant.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection;

import com.melnebex.drivekit.tripanalysis.service.recorder.State;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CrashRecorderStates {

    public static final List<State> RUNNING_OR_STOPPING_STATES = CollectionsKt.listOf(
            State.RUNNING,
            State.STOPPING
    );
}

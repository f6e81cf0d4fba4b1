/*
 * Lists RUNNING and STOPPING as the active recorder states in one shared static list.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.recorder.State;

import java.util.List;

import kotlin.collections.CollectionsKt;

abstract public class RecorderStateConstants {
    final static public List activeStates = CollectionsKt.listOf(new State[]{State.RUNNING, State.STOPPING});
}

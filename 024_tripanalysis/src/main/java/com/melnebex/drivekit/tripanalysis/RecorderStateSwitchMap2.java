/*
 * Maps each recorder State constant's ordinal to a fixed switch case number from 1 to 5. The table
 * is built once, when the class loads.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.recorder.State;

abstract public class RecorderStateSwitchMap2 {
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State;

    static {
        // Slots not set below stay 0, which matches no case; each NoSuchFieldError is swallowed,
        // so a constant absent at runtime leaves its slot 0 instead of failing class loading.
        int[] map = new int[State.values().length];
        try {
            map[State.INACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.RUNNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.STOPPING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.SENDING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State = map;
    }
}

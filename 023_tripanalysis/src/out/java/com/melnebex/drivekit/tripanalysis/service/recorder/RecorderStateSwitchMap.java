/*
 * Builds, once at class load, an int table indexed by State ordinal with case numbers 1 to 5 in
 * the order INACTIVE, STARTING, RUNNING, STOPPING, SENDING. A constant missing at run time stays
 * 0.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder;

public abstract class RecorderStateSwitchMap {

    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State;

    static {
        // RUNNING maps to 3 here but to 1 in RecorderSwitchMaps, so the two tables are not
        // interchangeable.
        int[] map = new int[State.values().length];
        try {
            map[State.INACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[State.STARTING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[State.RUNNING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[State.STOPPING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[State.SENDING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State = map;
    }
}

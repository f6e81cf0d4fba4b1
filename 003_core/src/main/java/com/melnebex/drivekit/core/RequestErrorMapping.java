/*
 * Maps RequestError ordinals to case numbers at class load, UNAUTHENTICATED to 1 and NO_NETWORK to
 * 2; every other error stays 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.networking.RequestError;

/**
 * Ordinal lookup table for switches over RequestError.
 */
public abstract class RequestErrorMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$networking$RequestError;

    static {
        int[] map = new int[RequestError.values().length];
        // Entries are guarded one by one, so a missing constant leaves only its own slot at 0.
        try {
            map[RequestError.UNAUTHENTICATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RequestError.NO_NETWORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$networking$RequestError = map;
    }
}

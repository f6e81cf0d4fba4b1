/*
 * Sets up, at class initialization, a table from each Method ordinal to a case number: GET 1, POST
 * 2, PUT 3, DELETE 4, with any unlisted method left at 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.networking.Method;

/**
 * Ordinal lookup table for switches over Method.
 */
public abstract class HttpMethodMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$networking$Method;

    static {
        int[] map = new int[Method.values().length];
        // Catching NoSuchFieldError per entry lets the table finish even if the loaded enum lacks
        // one of these constants.
        try {
            map[Method.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Method.POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Method.PUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Method.DELETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$networking$Method = map;
    }
}

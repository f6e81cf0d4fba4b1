/*
 * Fills a lookup table at class initialization that turns a CalendarField ordinal into a case
 * number, from YEAR 1 down to SECOND 6, largest unit first; any constant not listed reads 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.extension.CalendarField;

/**
 * Ordinal lookup table for switches over CalendarField.
 */
public abstract class CalendarFieldMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$extension$CalendarField;

    static {
        // Length comes from values(), so every ordinal is a valid index.
        int[] map = new int[CalendarField.values().length];
        // A NoSuchFieldError from a constant absent at runtime skips only that one entry.
        try {
            map[CalendarField.YEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CalendarField.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CalendarField.DAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CalendarField.HOUR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CalendarField.MINUTE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[CalendarField.SECOND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$extension$CalendarField = map;
    }
}

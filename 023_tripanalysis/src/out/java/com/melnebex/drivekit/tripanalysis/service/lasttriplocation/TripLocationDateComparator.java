/*
 * Casts each argument to a map entry whose value is a DKTripLocation, and compares their dates
 * with the arguments swapped. Any other argument type throws ClassCastException.
 */
package com.melnebex.drivekit.tripanalysis.service.lasttriplocation;

import com.melnebex.drivekit.core.common.model.DKTripLocation;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders trip location entries by descending date.
 */
public final class TripLocationDateComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        Map.Entry firstEntry = (Map.Entry) a;
        Map.Entry secondEntry = (Map.Entry) b;
        // Swapping the arguments reverses natural order. Because compareValues ranks null below
        // any value, entries with a null date sort last.
        return ComparisonsKt.compareValues(
                ((DKTripLocation) secondEntry.getValue()).getDate(),
                ((DKTripLocation) firstEntry.getValue()).getDate()
        );
    }
}

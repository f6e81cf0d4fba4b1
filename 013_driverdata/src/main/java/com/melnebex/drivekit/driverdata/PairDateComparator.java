/*
 * Orders Kotlin pairs on their Date component alone, so the second element never affects the
 * result and pairs with equal dates compare as equal.
 */
package com.melnebex.drivekit.driverdata;

import java.util.Comparator;
import java.util.Date;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

// Sorts pairs by their first date, earliest first
public final class PairDateComparator implements Comparator<Pair<? extends Date, ?>> {

    @Override
    public int compare(Pair<? extends Date, ?> date1, Pair<? extends Date, ?> date2) {
        // compareValues places a null date before any non-null one and returns zero when both
        // dates are null.
        return ComparisonsKt.compareValues(date1.getFirst(), date2.getFirst());
    }
}

/*
 * Orders map entries whose values are DKTripLocation by location date, newest first.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.common.model.DKTripLocation;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class TripLocationEntryComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // The arguments are swapped (o2 before o1) to reverse the order, which also makes entries
        // with a null date sort last.
        return ComparisonsKt.compareValues(((DKTripLocation)((Map.Entry)o2).getValue()).getDate(), ((DKTripLocation)((Map.Entry)o1).getValue()).getDate());
    }
}

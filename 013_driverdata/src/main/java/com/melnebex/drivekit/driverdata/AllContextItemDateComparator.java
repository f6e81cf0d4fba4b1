/*
 * Orders all-context timeline items by their date, earliest first, and ignores every other field
 * of the items.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AllContextItemDateComparator implements Comparator<DKDriverTimeline.DKAllContextItem> {

    @Override
    public int compare(DKDriverTimeline.DKAllContextItem allContext1, DKDriverTimeline.DKAllContextItem allContext2) {
        // compareValues sorts a null date first and treats two null dates as equal.
        return ComparisonsKt.compareValues(allContext1.getDate(), allContext2.getDate());
    }
}

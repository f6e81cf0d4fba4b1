/*
 * Orders road-context timeline items by their date, earliest first, and ignores every other field
 * of the items.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RoadContextItemDateComparator implements Comparator<DKDriverTimeline.DKRoadContextItem> {

    @Override
    public int compare(DKDriverTimeline.DKRoadContextItem roadContext1, DKDriverTimeline.DKRoadContextItem roadContext2) {
        // compareValues sorts a null date first and treats two null dates as equal.
        return ComparisonsKt.compareValues(roadContext1.getDate(), roadContext2.getDate());
    }
}

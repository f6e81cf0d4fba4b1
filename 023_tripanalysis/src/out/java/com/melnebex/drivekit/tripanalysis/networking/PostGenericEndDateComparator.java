/*
 * Orders PostGeneric items by their itinerary end date, ascending; Kotlin's compareValues puts a
 * null end date before any non-null one.
 */
package com.melnebex.drivekit.tripanalysis.networking;

import com.melnebex.drivekit.tripanalysis.entity.PostGeneric;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PostGenericEndDateComparator implements Comparator<PostGeneric> {

    @Override
    public int compare(PostGeneric receiver1, PostGeneric receiver2) {
        return ComparisonsKt.compareValues(receiver1.getItineraryData().getEndDate(), receiver2.getItineraryData().getEndDate());
    }
}

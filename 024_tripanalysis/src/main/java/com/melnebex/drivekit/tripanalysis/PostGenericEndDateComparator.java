/*
 * Orders PostGeneric objects by their itinerary end date, earliest first.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.entity.PostGeneric;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PostGenericEndDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PostGeneric firstPost = (PostGeneric)first;
        PostGeneric secondPost = (PostGeneric)second;
        // compareValues puts a null end date before any non-null one; arguments that are not
        // PostGeneric throw ClassCastException.
        return ComparisonsKt.compareValues(firstPost.getItineraryData().getEndDate(), secondPost.getItineraryData().getEndDate());
    }
}

/*
 * Holds four fixed lists of twenty doubles each, built once when the class loads and read directly
 * through static fields. The lists differ mostly in spread: the fourth starts lowest, and the
 * second covers the narrowest range.
 */
package com.melnebex.drivekit.driverdata;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Four reference tables of 20 ascending score values each
public abstract class ScoreReferenceTables {

    /**
     * Runs from 5.45 to 9.29.
     */
    public static final List<? extends Double> firstReferenceValues = CollectionsKt.listOf(
        5.45, 7.32, 7.66, 7.87, 8.03, 8.14, 8.26, 8.36, 8.45, 8.53,
        8.6, 8.66, 8.73, 8.8, 8.86, 8.93, 9.00, 9.08, 9.17, 9.29);

    /**
     * Runs from 6.33 to 8.35, a span of about two points and the narrowest of the four.
     */
    public static final List<? extends Double> secondReferenceValues = CollectionsKt.listOf(
        6.33, 7.16, 7.3, 7.39, 7.47, 7.54, 7.59, 7.65, 7.71, 7.75, 7.81, 7.85, 7.9, 7.95,
        8.00, 8.06, 8.11, 8.17, 8.25, 8.35);

    /**
     * Runs from 3.31 to 8.99.
     */
    public static final List<? extends Double> thirdReferenceValues = CollectionsKt.listOf(
        3.31, 5.29, 5.74, 6.02, 6.26, 6.49, 6.7, 6.89, 7.06, 7.2, 7.37, 7.52, 7.66,
        7.83, 7.99, 8.16, 8.34, 8.5, 8.7, 8.99);

    /**
     * Runs from 2.06 to 8.84, the widest span of the four.
     */
    public static final List<? extends Double> fourthReferenceValues = CollectionsKt.listOf(
        2.06, 4.16, 4.94, 5.28, 5.62, 5.95, 6.17, 6.35,6.48, 6.64, 6.79, 6.93, 7.09,
        7.31, 7.49, 7.69, 7.94, 8.18, 8.44, 8.84);
}

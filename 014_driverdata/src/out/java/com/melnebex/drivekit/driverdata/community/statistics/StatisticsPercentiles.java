/*
 * Holds four constant tables of twenty doubles each, built once in the static initializer when the
 * class is first initialized. Every table rises strictly from its first entry to its last, so
 * index 0 holds its smallest value and index 19 its largest. The fields use the raw List type, so
 * elements come back as Object and a reader must cast them to Double.
 */
package com.melnebex.drivekit.driverdata.community.statistics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StatisticsPercentiles {
    /**
     * Twenty ascending values from 5.45 to 9.29, a spread of 3.84 between the ends.
     */
    public static final List percentileTableA;
    /**
     * Twenty ascending values from 6.33 to 8.35, the narrowest spread of the four at 2.02.
     */
    public static final List percentileTableB;
    /**
     * Twenty ascending values from 3.31 to 8.99, a spread of 5.68.
     */
    public static final List percentileTableC;
    /**
     * Twenty ascending values from 2.06 to 8.84, the widest spread of the four at 6.78.
     */
    public static final List percentileTableD;

    static {
        // listOf keeps the array order, so index i holds the i-th entry written. The first step,
        // 5.45 to 7.32, is the largest in this table, and every later step stays between 0.06 and
        // 0.34.
        percentileTableA = CollectionsKt.listOf(new Double[]{
                Double.valueOf(5.45d),
                Double.valueOf(7.32d),
                Double.valueOf(7.66d),
                Double.valueOf(7.87d),
                Double.valueOf(8.03d),
                Double.valueOf(8.14d),
                Double.valueOf(8.26d),
                Double.valueOf(8.36d),
                Double.valueOf(8.45d),
                Double.valueOf(8.53d),
                Double.valueOf(8.6d),
                Double.valueOf(8.66d),
                Double.valueOf(8.73d),
                Double.valueOf(8.8d),
                Double.valueOf(8.86d),
                Double.valueOf(8.93d),
                Double.valueOf(9.0d),
                Double.valueOf(9.08d),
                Double.valueOf(9.17d),
                Double.valueOf(9.29d)
        });
        // Built the same way. After the first step of 0.83, every step here lies between 0.04 and
        // 0.14.
        percentileTableB = CollectionsKt.listOf(new Double[]{
                Double.valueOf(6.33d),
                Double.valueOf(7.16d),
                Double.valueOf(7.3d),
                Double.valueOf(7.39d),
                Double.valueOf(7.47d),
                Double.valueOf(7.54d),
                Double.valueOf(7.59d),
                Double.valueOf(7.65d),
                Double.valueOf(7.71d),
                Double.valueOf(7.75d),
                Double.valueOf(7.81d),
                Double.valueOf(7.85d),
                Double.valueOf(7.9d),
                Double.valueOf(7.95d),
                Double.valueOf(8.0d),
                Double.valueOf(8.06d),
                Double.valueOf(8.11d),
                Double.valueOf(8.17d),
                Double.valueOf(8.25d),
                Double.valueOf(8.35d)
        });
        // Built the same way. Here the first step of 1.98 is followed by steps of 0.14 to 0.45.
        percentileTableC = CollectionsKt.listOf(new Double[]{
                Double.valueOf(3.31d),
                Double.valueOf(5.29d),
                Double.valueOf(5.74d),
                Double.valueOf(6.02d),
                Double.valueOf(6.26d),
                Double.valueOf(6.49d),
                Double.valueOf(6.7d),
                Double.valueOf(6.89d),
                Double.valueOf(7.06d),
                Double.valueOf(7.2d),
                Double.valueOf(7.37d),
                Double.valueOf(7.52d),
                Double.valueOf(7.66d),
                Double.valueOf(7.83d),
                Double.valueOf(7.99d),
                Double.valueOf(8.16d),
                Double.valueOf(8.34d),
                Double.valueOf(8.5d),
                Double.valueOf(8.7d),
                Double.valueOf(8.99d)
        });
        // Built the same way. This table opens with the largest first step of the four, 2.10 from
        // 2.06 to 4.16.
        percentileTableD = CollectionsKt.listOf(new Double[]{
                Double.valueOf(2.06d),
                Double.valueOf(4.16d),
                Double.valueOf(4.94d),
                Double.valueOf(5.28d),
                Double.valueOf(5.62d),
                Double.valueOf(5.95d),
                Double.valueOf(6.17d),
                Double.valueOf(6.35d),
                Double.valueOf(6.48d),
                Double.valueOf(6.64d),
                Double.valueOf(6.79d),
                Double.valueOf(6.93d),
                Double.valueOf(7.09d),
                Double.valueOf(7.31d),
                Double.valueOf(7.49d),
                Double.valueOf(7.69d),
                Double.valueOf(7.94d),
                Double.valueOf(8.18d),
                Double.valueOf(8.44d),
                Double.valueOf(8.84d)
        });
    }
}

/*
 * Folds a list's hash into a running hash by adding the start value and then multiplying by the
 * factor, wrapping on int overflow.
 */
package com.melnebex.drivekit.driverdata;

import java.util.List;

public abstract class HashUtilsList {

    public static int combineListHash(List<? extends Object> list, int startHash, int factor) {
        return (list.hashCode() + startHash) * factor;
    }
}

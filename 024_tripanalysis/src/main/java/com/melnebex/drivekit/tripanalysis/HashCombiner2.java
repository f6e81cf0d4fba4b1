/*
 * Combines a list's hash with a seed as (items.hashCode() + initHash) * prime; int overflow wraps.
 */
package com.melnebex.drivekit.tripanalysis;

import java.util.List;

abstract public class HashCombiner2 {
     static public int combineHash(List items, int initHash, int prime) {
         return (items.hashCode() + initHash) * prime;
    }
}

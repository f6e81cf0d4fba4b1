/*
 * Keeps the latest capacity items, overwriting the oldest once full, and returns them
 * oldest-first. add and snapshot both hold lock, so a snapshot never sees a half-finished add.
 */
package com.melnebex.drivekit.tripanalysis.utils;

import java.util.ArrayList;

public final class RingBuffer <T> {

    public final int capacity;
    public final ArrayList<T> items;
    /**
     * Stays 0 while the buffer fills; once full it points at the oldest slot, which the next add
     * overwrites.
     */
    public int nextIndex = 0;
    public final Object lock = new Object();

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.items = new ArrayList<T>(capacity);
    }

    public final void add(T element) {
        synchronized (lock) {
            if (items.size() < capacity) {
                items.add(element);
            } else {
                // With capacity 3, adding a, b, c, d leaves items [d, b, c] and nextIndex 1.
                items.set(nextIndex, element);
                nextIndex = (nextIndex + 1) % capacity;
            }
        }
    }

    public final ArrayList<T> snapshot() {
        synchronized (lock) {
            ArrayList<T> list = new ArrayList<T>(items.size());
            // Reads from the oldest slot to the end and then wraps to the front, so [d, b, c] with
            // nextIndex 1 gives b, c, d.
            for (int index = nextIndex; index < items.size(); index++) {
                list.add(items.get(index));
            }
            for (int index = 0; index < nextIndex; index++) {
                list.add(items.get(index));
            }
            return list;
        }
    }
}

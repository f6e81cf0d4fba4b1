/*
 * Fixed-capacity buffer guarded by one lock that grows until full and then overwrites its oldest
 * entry. snapshot returns a new list ordered oldest to newest.
 */
package com.melnebex.drivekit.tripanalysis;

import java.util.ArrayList;

import kotlin.Unit;

public final class RingBuffer {
    public final int capacity;
    public final ArrayList buffer;
    /**
     * Stays 0 while the buffer fills; once full, it points at the oldest entry, which is the next
     * one overwritten.
     */
    public int writeIndex;
    public final Object lock;
    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = new ArrayList(capacity);
        this.lock = new Object();
    }

    public final void add(Object item) {
        Object monitor = this.lock;
        synchronized (monitor){
            if (this.buffer.size() < this.capacity) {
                this.buffer.add(item);
            }
            else {
                // Example: with capacity 3 holding a, b, c, adding d replaces a at index 0 and
                // writeIndex becomes 1, so snapshot yields b, c, d.
                this.buffer.set(this.writeIndex, item);
                this.writeIndex = (this.writeIndex + 1) % this.capacity;
                Unit unit = Unit.INSTANCE;
            }
        }

    }

    public final ArrayList snapshot() {
        Object monitor = this.lock;
        ArrayList copy;
        synchronized (monitor){
            // Oldest entries first: from the write index to the end, then the wrapped-around part.
            ArrayList result = new ArrayList(this.buffer.size());
            int index = this.writeIndex;
            for(int size = this.buffer.size(); index < size; ++index) {
                result.add(this.buffer.get(index));
            }

            index = this.writeIndex;

            // Before the buffer is full, writeIndex is 0, so this loop adds nothing and the first
            // loop has already copied everything in insertion order.
            for(int i = 0; i < index; ++i) {
                result.add(this.buffer.get(i));
            }
            copy = result;
        }
        return copy;
    }
}

/*
 * Fixed-capacity, lock-free slot array that many threads fill once and LogEventCache then reads as
 * a batch. Writers take a slot by atomically incrementing writeIndex and setting that slot from
 * null to the item. Once the index passes the capacity or flushed is set, offer returns false,
 * which LogEventCache treats as full and answers by replacing the house. snapshot copies the
 * non-null slots, in index order, into a new list.
 */
package com.calverex.loguploader.backpressureLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

class ThreadSafeStoreHouse<T> {

    private final AtomicReferenceArray<T> items;

    private final int size;
    private final AtomicInteger writeIndex;
    public final AtomicBoolean flushed;

    public ThreadSafeStoreHouse() {
        this(10);
    }

    public ThreadSafeStoreHouse(int size) {
        // Starts at -1 so the first incrementAndGet hands out slot 0.
        this.writeIndex = new AtomicInteger(-1);
        this.flushed = new AtomicBoolean(false);
        this.size = size;
        if (size < 1) {
            throw new IllegalArgumentException("item number cannot small than 1");
        }
        this.items = new AtomicReferenceArray<>(size);
    }

    public boolean offer(T item) {
        if (flushed.get()) {
            return false;
        }
        boolean result = false;
        // Example with size 10: offers 1 to 10 get indices 0 to 9 and succeed; the 11th gets index
        // 10 and returns false, and writeIndex keeps growing on every later call.
        int index = writeIndex.incrementAndGet();
        while (!flushed.get() && index < size) {
            if (items.compareAndSet(index, null, item)) {
                result = true;
                break;
            }
            index = writeIndex.incrementAndGet();
        }

        return result;
    }

    /**
     * Skips null slots, so indices already taken but not yet written are left out; reading does
     * not set flushed, the caller does that first.
     */
    public List<T> snapshot() {
        List<T> snapshotList = new LinkedList<>();
        for (int i = 0; i < items.length(); i++) {
            T item = items.get(i);
            if (null != item) {
                snapshotList.add(item);
            }
        }

        return snapshotList;
    }

}

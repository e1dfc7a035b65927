/*
 * Keeps reusable byte arrays grouped by exact length in a process-wide singleton, so callers can
 * acquire a buffer and release it later instead of allocating a new one. A running count of pooled
 * bytes bounds the pool: acquire subtracts from it, release adds to it, and clear resets it along
 * with all buckets.
 */
package com.calverex.smart.ai.audio.utils;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ByteArrayPool {
    public static final String TAG = ByteArrayPool.class.getName();
    private static ByteArrayPool instance;

    private final ConcurrentHashMap<Integer, ConcurrentLinkedQueue<byte[]>> buckets = new ConcurrentHashMap<>();
    private final AtomicInteger cachedBytes = new AtomicInteger(0);

    private ByteArrayPool() {
    }

    public static ByteArrayPool getInstance() {
        if (null == instance) {
            synchronized (ByteArrayPool.class) {
                if (null == instance) {
                    instance = new ByteArrayPool();
                }

            }
        }
        return instance;
    }

    public void clear() {
        buckets.clear();
        cachedBytes.set(0);
        L.i(TAG,"clear cache pool");
    }

    /**
     * Returns a zero-filled pooled array of exactly size bytes, or a new array when none is pooled
     * for that length.
     */
    public byte[] acquire(int size) {
        ConcurrentLinkedQueue<byte[]> bucket = buckets.get(size);
        if (bucket == null) {
            bucket = new ConcurrentLinkedQueue<>();
        }
        if (bucket.isEmpty()) {
            buckets.put(size, bucket);
            return new byte[size];
        } else {
            byte[] data = bucket.poll();
            // Another thread may drain the bucket between the isEmpty check and poll, so a null
            // here falls back to allocation.
            if (null == data) {
                data = new byte[size];
            } else {
                Arrays.fill(data, (byte) 0);
                cachedBytes.addAndGet(-data.length);
            }
            buckets.put(size, bucket);
            return data;
        }
    }

    public void release(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return;
        }
        int size = buffer.length;

        //最多缓存10M
        if ((cachedBytes.get() + size > 10 * 1024 * 1024)) {
            return;
        }
        ConcurrentLinkedQueue<byte[]> bucket = buckets.get(size);
        if (bucket == null) {
            ConcurrentLinkedQueue<byte[]> created = new ConcurrentLinkedQueue<>();
            bucket = buckets.putIfAbsent(size, created);
            if (bucket == null) {
                bucket = created;
            }
        }
        // Each length holds at most 100 arrays, so for 8192-byte buffers that bucket caps at
        // 819200 bytes.
        if (bucket.size() >= 100) {
            return;
        }
        bucket.add(buffer);
        buckets.put(size, bucket);
        cachedBytes.addAndGet(size);
    }
}

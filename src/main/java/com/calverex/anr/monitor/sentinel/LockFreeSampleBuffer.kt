package com.calverex.anr.monitor.sentinel

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Lock-free circular buffer for main thread stack samples.
 * 
 * Uses AtomicReferenceArray + AtomicLong write pointer.
 */
internal class LockFreeSampleBuffer(capacity: Int) {
    /**
     * Capacity is clamped to 1..120, so zero or negative requests still get one slot.
     */
    private val capacity = capacity.coerceIn(1, 120)
    private val slots = AtomicReferenceArray<MainThreadSample?>(this.capacity)
    private val writeIndex = AtomicLong(0)

    /**
     * Adds a sample, overwriting the oldest slot once the buffer is full.
     */
    fun addSample(sample: MainThreadSample) {
        // getAndIncrement gives each concurrent writer a distinct index, so two writers never
        // target the same slot in one lap. With capacity 60, the 61st sample (index 60) overwrites
        // slot 0.
        val idx = writeIndex.getAndIncrement()
        slots.set((idx % capacity).toInt(), sample)
    }

    companion object
}

/*
 * Buffers log events in a ThreadSafeStoreHouse and emits each full or claimed house as one batch
 * event to the DotDog channel, with back-pressure driven by the count of batches not yet cleaned.
 * offerEvent fills the current house; when it is full, the thread that swaps in a new house
 * flushes the old one. flushHouse raises pendingCount and may enlarge later houses or disable
 * logging, and the batch's cleanEvent callback lowers the count and undoes those steps. a() and an
 * ON_STOP lifecycle event also claim the current house.
 */
package com.calverex.loguploader.backpressureLog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.loguploader.LogFormat;
import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.core.DotDogChannelProvider;
import com.calverex.loguploader.core.Event;
import com.calverex.loguploader.core.worker.DotDogLogLocalWorker;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A event cache. It's thread-safe
 */
public class LogEventCache implements DotDogLogLocalWorker.ForcePushLog, LifecycleEventObserver {

    public static LogEventCache instance = new LogEventCache();
    private static volatile boolean enabled = true;
    private final AtomicReference<ThreadSafeStoreHouse<Event>> storeHouse;
    /**
     * How many times offerEvent may swap houses and retry before giving up: 32 on multi-core
     * devices, 1 on a single core.
     */
    private final int retryLimit;
    /**
     * Number of emitted batches whose cleanEvent has not yet fired.
     */
    private final AtomicInteger pendingCount;
    final Event.CleanEvent cleanEvent;
    /**
     * Capacity of each newly created house; the very first house uses the default of 10.
     */
    private volatile int storeSize = 15;

    private Context context;

    private LogEventCache() {
        this.retryLimit = Runtime.getRuntime().availableProcessors() > 1 ? 32 : 1;
        this.storeHouse = new AtomicReference<>(new ThreadSafeStoreHouse<>());
        pendingCount = new AtomicInteger(0);
        //events that have cached or send to channel.
        cleanEvent = this::onEventCleaned;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private void onEventCleaned() {
        pendingCount.decrementAndGet();
        // Hysteresis example: logging is disabled when pendingCount reaches 10 and comes back only
        // once it falls to 7 or less; the house size returns from 30 to 15 only once the count
        // falls to 3 or less.
        if (!enabled && pendingCount.get() <= 7) {
            enabled = true;
        }
        if (enabled
                && storeSize == 30
                && pendingCount.get() <= 3) {
            storeSize = 15;
        }
    }

    /**
     * Example: with storeSize 15, the flush that brings pendingCount to 7 switches later houses to
     * 30; with storeSize 30, the flush that reaches 10 disables logging, and that flush still goes
     * out.
     */
    private void flushHouse(ThreadSafeStoreHouse<Event> storeHouse, Context context) {
        boolean enabledBeforeUpdateStatus = enabled;
        pendingCount.incrementAndGet();
        if (enabled && storeSize == 30 && pendingCount.get() >= 10) {
            enabled = false;
        } else if (enabled && storeSize == 15 && pendingCount.get() >= 7) {
            storeSize = 30;
        }

        List<Event> events = storeHouse.snapshot();
        // The warning is added only by the flush that flipped enabled from true to false, so
        // exactly one warning marks each shutdown.
        if (enabledBeforeUpdateStatus && !enabled) {
            //add warn information.
            events.add(
                    new Event(
                            1,
                            "t",
                            LogFormat.warnBlockLogJson()));
        }

        // The batch's hash code is logged as an info entry so the emitted batch can be matched in
        // the logs.
        Event flushEvent = new Event(3, "t", events, false);
        events.add(
                new Event(
                        1,
                        "t",
                        LogFormat.buildLogJson(
                                (ThingLogBuilder.Level.Info).name(),
                                "thingLog",
                                "event hashcode:" + flushEvent.hashCode())));

        // Without this callback pendingCount would never fall, and logging would stay disabled for
        // good once it was turned off.
        flushEvent.setCleanEvent(cleanEvent);

        DotDogChannelProvider.get(context).emit(flushEvent);
    }

    @Override
    public List<Event> a() {
        ThreadSafeStoreHouse<Event> house = storeHouse.get();
        // Claiming sets flushed without replacing the house, so it rejects later offers and the
        // next offerEvent swaps in a new one; returns null if another path already claimed this
        // house.
        return house.flushed.compareAndSet(false, true) ? house.snapshot() : null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns false without storing the event when the log channel is not registered, logging is
     * disabled, or every retry failed.
     */
    public boolean offerEvent(Event event, Context context) {
        if (!DotDogChannelProvider.get(context).isLogChannelRegister()) {
            return false;
        }
        boolean offerResult = false;
        int count = 0;
        if (!enabled) {
            return false;
        }

        ThreadSafeStoreHouse<Event> house = this.storeHouse.get();
        while (enabled && count < this.retryLimit) {
            offerResult = house.offer(event);
            if (offerResult) {
                break;
            }
            // Only the thread whose swap succeeds flushes the old house, and the flushed flag
            // makes sure no house is emitted twice.
            if (this.storeHouse.compareAndSet(house, new ThreadSafeStoreHouse<>(storeSize))) {
                if (house.flushed.compareAndSet(false, true)) {
                    this.flushHouse(house, context);
                }
            }
            house = storeHouse.get();
            count++;
            new StringBuilder().append("log event retry count:").append(count);
        }
        return offerResult;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        // Needs setContext to have run; without a context the buffered events stay in the house
        // until it fills up or a() claims it.
        if (event == Lifecycle.Event.ON_STOP) {
            if (null != context) {
                ThreadSafeStoreHouse<Event> house = this.storeHouse.get();
                if (house.flushed.compareAndSet(false, true)) {
                    this.flushHouse(house, context);
                }
            }

        }
    }
}

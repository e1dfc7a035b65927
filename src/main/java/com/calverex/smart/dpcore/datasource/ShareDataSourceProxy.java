/*
 * Wraps a shared data source and caches its first successful result, so that many callers share
 * one fetch. While a fetch is in flight, requestData collects listeners and notifies them all when
 * the source answers. After that, it answers from the cache at once. getData fills the same cache
 * synchronously, and clear empties it so the next request fetches again.
 */
package com.calverex.smart.dpcore.datasource;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareDataSourceProxy<S, F> extends AbstractCleanShareDataSource<S, F> {

    private final AbstractShareDataSource<S, F> source;
    private S cachedData;
    private final Object lock = new Object();
    /**
     * Listeners waiting for the in-flight fetch. Because it is a set, a listener passed twice
     * before the result arrives is called only once.
     */
    private HashSet<ResultListener<S, F>> listeners = new HashSet<>();
    private AtomicBoolean loading = new AtomicBoolean(false);

    public ShareDataSourceProxy(@NonNull AbstractShareDataSource<S, F> source) {
        this.source = source;
    }

    @Override
    public void requestData(@NonNull ResultListener<S, F> listener) {
        synchronized (lock) {
            if (cachedData == null) {
                listeners.add(listener);
                // only one request to the source at a time; waiting listeners are notified together
                if (!loading.get()) {
                    loading.set(true);
                    source.requestData(new ResultListener<S, F>() {
                        @Override
                        public void onSuccess(S s) {
                            // The cache is filled before anyone is notified, so a listener that
                            // calls requestData again from inside onSuccess is served from
                            // cachedData instead of being added to the set being iterated.
                            cachedData = s;
                            for (ResultListener<S, F> l : listeners) {
                                l.onSuccess(s);
                            }
                            // Reset only after all waiting listeners ran; a request arriving
                            // between here and clear() sees cachedData and is answered directly.
                            loading.set(false);
                            listeners.clear();
                        }
                    });
                }

            } else {
                // Cache hit: the listener is called synchronously on the caller's thread, while
                // still holding the lock.
                listener.onSuccess(cachedData);
            }

        }
    }

    @NonNull
    @Override
    public S getData() {
        // Synchronous path: on a miss it asks source.getData() and keeps that value, so later
        // requestData calls reuse it without an async fetch.
        synchronized (lock) {
            if (cachedData == null) {
                cachedData = source.getData();
            }
            return cachedData;
        }
    }

    /**
     * After this, the next requestData or getData goes back to the source.
     */
    public void clear() {
        cachedData = null;
        loading.set(false);
        listeners.clear();
    }
}

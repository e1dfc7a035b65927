/*
 * Fans each slow or fast scroll call out to every registered ScrollSpeedListener, so it can itself
 * be passed wherever a single listener is expected.
 */
package com.calverex.smart.device.list.adapter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.list.api.ScrollSpeedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScrollSpeedListenerManager implements ScrollSpeedListener {

    /**
     * Copy-on-write list: dispatch iterates a snapshot, so adding a listener during dispatch
     * cannot throw.
     */
    private List<ScrollSpeedListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ScrollSpeedListener listener) {
        // A listener already present by equals is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    @Override
    public void onSlowScroll() {
        for (ScrollSpeedListener listener : listeners) {
            try {
                listener.onSlowScroll();
            } catch (Exception e) {
                // A failing listener is logged, and the remaining listeners still run.
                L.e("ScrollSpeedListenerManager", e.getMessage(), e);
            }
        }
    }

    @Override
    public void onFastScroll() {
        for (ScrollSpeedListener listener : listeners) {
            try {
                listener.onFastScroll();
            } catch (Exception e) {
                L.e("ScrollSpeedListenerManager", e.getMessage(), e);
            }
        }
    }
}

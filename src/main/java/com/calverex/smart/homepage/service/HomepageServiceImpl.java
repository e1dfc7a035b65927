/*
 * Forwards homepage events (home switch, visibility, refresh) to one optional listener. While a
 * listener is set, it also registers an observer with the family service, so a cache update after
 * a network change reaches the listener as onVisible. setListener rebuilds that observer each
 * time, and onDestroy drops the listener and unregisters the observer. The family service is
 * looked up through MicroContext on every register and unregister; if none is found, nothing is
 * registered or removed.
 */
package com.calverex.smart.homepage.service;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.CacheUpdatedOnNetChangedObserver;
import com.calverex.smart.commonbiz.api.family.CacheUpdatedOnNetChangedObserverMaintainer;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.calverex.smart.api.MicroContext;

public class HomepageServiceImpl extends AbsHomepageService {

    public CacheUpdatedOnNetChangedObserver netTransportCallback;

    public HomepageServiceListener listener;

    /**
     * Assigning the listener first matters, because updateObserver binds the new adapter to
     * whatever listener is current.
     */
    public final void setListener(HomepageServiceListener listener) {
        this.listener = listener;
        updateObserver();
    }

    @Override
    public void onHomeSwitched() {
        if (listener != null) {
            listener.onHomeSwitched();
        }
    }

    @Override
    public void onVisible() {
        if (listener != null) {
            listener.onVisible();
        }
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
        unregisterObserver();
    }

    /**
     * Any existing observer is unregistered and cleared first. A new adapter is then registered
     * only when a listener is set and the family service is found, so passing a null listener
     * leaves no observer held.
     */
    public final void updateObserver() {
        if (netTransportCallback != null) {
            unregisterObserver();
            netTransportCallback = null;
        }

        if (netTransportCallback == null && listener != null) {
            CacheUpdatedOnNetChangedObserverMaintainer service = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
            if (service != null) {
                netTransportCallback = new NetChangedAdapter(listener);
                service.registerCacheObserver(netTransportCallback);
            }
        }
    }

    /**
     * Does not clear netTransportCallback, so a later updateObserver still sees it and unregisters
     * it again before replacing it.
     */
    public final void unregisterObserver() {
        if (netTransportCallback != null) {
            CacheUpdatedOnNetChangedObserverMaintainer service = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
            if (service != null) {
                service.unregisterCacheObserver(netTransportCallback);
            }
        }
    }

    /**
     * Captures the listener when it is built, so a new listener only receives cache updates after
     * updateObserver creates a fresh adapter.
     */
    public static class NetChangedAdapter implements CacheUpdatedOnNetChangedObserver {

        public final HomepageServiceListener listener;

        public NetChangedAdapter(HomepageServiceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCacheUpdated() {
            // A cache update is reported as onVisible, not onRefresh, so the listener handles it
            // like the page becoming visible again.
            HomepageServiceListener listener = this.listener;
            if (listener != null) {
                listener.onVisible();
            }
        }

    }
}

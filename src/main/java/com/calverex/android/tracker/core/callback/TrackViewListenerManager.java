/*
 * Process-wide holder of the view listener callback list, created once through a nested holder
 * class that is initialised when getInstance first runs.
 */
package com.calverex.android.tracker.core.callback;

import java.util.ArrayList;

public class TrackViewListenerManager {
    private ArrayList<IViewListenerCallback> listeners = new ArrayList<>();

    private static class InstanceHolder {
        private static final TrackViewListenerManager instance = new TrackViewListenerManager();

        private InstanceHolder() {
        }
    }

    private TrackViewListenerManager() {
    }

    public static TrackViewListenerManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the live, unsynchronised ArrayList, so callers from several threads must coordinate
     * their adds and iteration.
     */
    public ArrayList<IViewListenerCallback> getListeners() {
        return this.listeners;
    }
}

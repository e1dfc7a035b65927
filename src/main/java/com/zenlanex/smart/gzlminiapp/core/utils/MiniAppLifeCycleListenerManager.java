package com.zenlanex.smart.gzlminiapp.core.utils;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that other modules add through AbsMiniAppLifeCycleListenerService, and the
 * container's reports of a mini app's life (started, shown, hidden, stopped, failed to load) handed
 * on to each of them.
 */
public final class MiniAppLifeCycleListenerManager {

    private static final MiniAppLifeCycleListenerManager INSTANCE = new MiniAppLifeCycleListenerManager();

    private final CopyOnWriteArrayList<MiniAppLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    private MiniAppLifeCycleListenerManager() {
    }

    public static MiniAppLifeCycleListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MiniAppLifeCycleListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(MiniAppLifeCycleListener listener) {
        listeners.remove(listener);
    }

    public void notifyStart(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onStart(miniAppId, bundle);
        }
    }

    public void notifyShow(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onResume(miniAppId, bundle);
        }
    }

    public void notifyHide(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onPause(miniAppId, bundle);
        }
    }

    public void notifyStop(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onStop(miniAppId, bundle);
        }
    }

    public void onLoadingError(String miniAppId, Bundle bundle, String errorCode, String errorMessage) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onError(miniAppId, bundle, errorCode, errorMessage);
        }
    }
}

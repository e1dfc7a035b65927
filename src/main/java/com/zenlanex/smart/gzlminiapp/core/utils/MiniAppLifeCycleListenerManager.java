package com.zenlanex.smart.gzlminiapp.core.utils;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that other modules add through AbsMiniAppLifeCycleListenerService, and the
 * container's reports of a mini app's life (started, shown, hidden, stopped, failed to load) handed
 * on to each of them. A launch may also bring a listener of its own mini app: it hears only that
 * app's reports and is dropped when the app stops.
 */
public final class MiniAppLifeCycleListenerManager {

    private static final MiniAppLifeCycleListenerManager INSTANCE = new MiniAppLifeCycleListenerManager();

    private final CopyOnWriteArrayList<MiniAppLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    private final Map<String, MiniAppLifeCycleListener> appListeners = new ConcurrentHashMap<>();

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

    public void addListener(String miniAppId, MiniAppLifeCycleListener listener) {
        if (miniAppId != null && listener != null) {
            appListeners.put(miniAppId, listener);
        }
    }

    public void removeListener(MiniAppLifeCycleListener listener) {
        listeners.remove(listener);
    }

    public void notifyStart(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onStart(miniAppId, bundle);
        }
        MiniAppLifeCycleListener own = miniAppId == null ? null : appListeners.get(miniAppId);
        if (own != null) {
            own.onStart(miniAppId, bundle);
        }
    }

    public void notifyShow(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onResume(miniAppId, bundle);
        }
        MiniAppLifeCycleListener own = miniAppId == null ? null : appListeners.get(miniAppId);
        if (own != null) {
            own.onResume(miniAppId, bundle);
        }
    }

    public void notifyHide(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onPause(miniAppId, bundle);
        }
        MiniAppLifeCycleListener own = miniAppId == null ? null : appListeners.get(miniAppId);
        if (own != null) {
            own.onPause(miniAppId, bundle);
        }
    }

    public void notifyStop(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onStop(miniAppId, bundle);
        }
        MiniAppLifeCycleListener own = miniAppId == null ? null : appListeners.get(miniAppId);
        if (own != null) {
            own.onStop(miniAppId, bundle);
        }
        if (miniAppId != null) {
            appListeners.remove(miniAppId);
        }
    }

    public void onLoadingError(String miniAppId, Bundle bundle, String errorCode, String errorMessage) {
        for (MiniAppLifeCycleListener listener : listeners) {
            listener.onError(miniAppId, bundle, errorCode, errorMessage);
        }
        MiniAppLifeCycleListener own = miniAppId == null ? null : appListeners.get(miniAppId);
        if (own != null) {
            own.onError(miniAppId, bundle, errorCode, errorMessage);
        }
    }

    /** A launch that passed the code config check; the listeners' interface has no callback for it. */
    public void onAppLaunch(String miniAppId, Bundle bundle) {
        GZLLog.info("MiniAppLifeCycle", "launch: " + miniAppId);
    }

    /** A tab switch inside a mini app; the listeners' interface has no callback for it. */
    public void onSwitchTab(String miniAppId, Bundle bundle) {
        GZLLog.info("MiniAppLifeCycle", "switch tab: " + miniAppId);
    }
}

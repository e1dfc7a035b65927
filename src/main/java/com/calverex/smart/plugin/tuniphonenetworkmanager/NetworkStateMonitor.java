/*
 * Turns ConnectivityManager network callbacks into debounced connectivity updates for a set of
 * listeners. The system callback is registered when the first listener is added and unregistered
 * when the listener count drops back to zero. onAvailable and onLost record the tracked network
 * and post notifyIfChanged to the main looper one second later, replacing any post still pending.
 * notifyIfChanged builds a StatusChangeCB and notifies listeners only when the type or the
 * connected flag differs from the last status sent. A newly added listener receives that last
 * status right away.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {
    @Nullable
    private Context context = null;
    @Nullable
    private ConnectivityManager connectivityManager = null;
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * The count is kept apart from the list. Registration and unregistration pair up only when
     * each addListener is matched by exactly one removeListener.
     */
    private final AtomicInteger listenerCount = new AtomicInteger(0);
    private Network currentNetwork = null;
    private StatusChangeCB lastStatus = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel the pending post
     * before a new one is queued.
     */
    private final Runnable notifyRunnable = this::notifyIfChanged;

    /**
     * With a null context the monitor does nothing: addListener never registers a callback, and
     * buildStatus always returns null.
     */
    public NetworkStateMonitor(@Nullable Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The status depends only on whether a network is tracked. If one is, the type comes from
     * NetworkStatusUtils and isConnected is true; otherwise the type is NETWORK_NO and isConnected
     * is false. It returns null only when there is no context.
     */
    @Nullable
    private StatusChangeCB buildStatus() {
        if (context != null) {
            StatusChangeCB status = new StatusChangeCB();

            if (currentNetwork != null) {
                status.networkType = NetworkStatusUtils.getNetworkType(context).getNetworkTypeValue();
                status.isConnected = true;
            } else {
                status.networkType = NetworkStatusUtils.NetworkType.NETWORK_NO.getNetworkTypeValue();
                status.isConnected = false;
            }

            return status;
        }

        return null;
    }

    private void notifyListeners(StatusChangeCB status) {
        for (Listener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }

    private void registerCallback(@NonNull Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager != null) {
            // From O on, the callback follows only the system default network. Before O, a request
            // built with the builder's defaults is used, so callbacks can arrive for several
            // networks.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                connectivityManager.registerDefaultNetworkCallback(this);
            } else {
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, this);
            }
        }
    }

    private void notifyIfChanged() {
        if (context != null) {
            // Before O every network is followed, so another one may still be up after the
            // tracked one was lost.
            if (currentNetwork == null && connectivityManager != null) {
                currentNetwork = connectivityManager.getActiveNetwork();
            }
            StatusChangeCB status = buildStatus();
            if (status != null) {
                // A null lastStatus means nothing has been sent yet, so the first status built
                // always goes out. After that, a repeat of the same type and connected flag is
                // dropped.
                if (lastStatus == null || !TextUtils.equals(status.networkType, lastStatus.networkType) || status.isConnected != lastStatus.isConnected) {
                    lastStatus = status;
                    L.i("NetworkStateMonitor", "notifyListeners: " + status.networkType + ", " + status.isConnected);
                    notifyListeners(status);
                }
            }
        }
    }

    /**
     * Unregistering a callback that is not registered throws IllegalArgumentException. Catching it
     * lets destroy and removeListener both call this without tracking state.
     */
    private void unregisterCallback() {
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(this);
            } catch (IllegalArgumentException e) {
                // callback is not registered
            }
        }
    }

    /**
     * Registration happens only when the count reaches 1, so later listeners share the callback
     * that is already active. Replaying lastStatus gives a late listener the current state on the
     * caller's thread. A listener added before the first debounced check gets nothing until that
     * check sends a status.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
        int count = listenerCount.incrementAndGet();
        if (count == 1 && context != null) {
            registerCallback(context);
        }

        if (lastStatus != null) {
            listener.onStatusChanged(lastStatus);
        }
    }

    /**
     * Unregisters the callback and empties the list, but leaves listenerCount unchanged. A notify
     * that is already queued still runs and reaches no listeners.
     */
    public void destroy() {
        unregisterCallback();
        listeners.clear();
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        // When the count reaches zero the system callback is dropped. lastStatus is kept, so the
        // next first listener gets it replayed immediately.
        int count = listenerCount.decrementAndGet();
        if (count == 0) {
            unregisterCallback();
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        L.i("NetworkStateMonitor", "Network onAvailable: " + network);
        currentNetwork = network;
        // Debounce: a burst of availability and loss events within one second leads to a single
        // notifyIfChanged run, one second after the last event.
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, 1000);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        L.i("NetworkStateMonitor", "Network onLost: " + network);
        // Only the loss of the tracked network clears it. Losing any other network still schedules
        // a check, which then finds nothing changed.
        if (network.equals(currentNetwork)) {
            currentNetwork = null;
        }

        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, 1000);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        StringBuilder sb = new StringBuilder();
        sb.append("Network onCapabilitiesChanged: ");
        sb.append(network);
        sb.append(", ");
        sb.append(networkCapabilities);
    }

    /**
     * Updates that come from the debounced check arrive on the main looper. The replay in
     * addListener runs on whichever thread added the listener.
     */
    public interface Listener {
        void onStatusChanged(final StatusChangeCB status);
    }
}

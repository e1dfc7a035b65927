/*
 * Enum singleton, registered with ThingNetworkApi as its send callback, that stops a Service after
 * 150 seconds without app broadcast activity. initCallback registers it once and keeps the
 * returned handle, and release deletes it and resets the handle. startAppSendBroadcastTimeoutTimer
 * posts a runnable on the main looper that calls stopSelf on the service passed to setSendTimeSet.
 * Each onAppBroadcastReceived pushes that deadline back by a full period, and onSendComplete
 * empties the shared time set.
 */
package com.calverex.smart.android.hardware.service;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.ThingNetworkApi;
import com.calverex.smart.android.device.callback.SendCallback;

import java.util.Set;

@Keep
public enum SendCallbackImpl implements SendCallback {
    INSTANCE;

    private static final long TIMEOUT_PERIOD = 150 * 1000L;
    private volatile Handler handler;
    private long handle;
    private Service service;
    private Runnable timeoutRunnable;

    private Set<Long> mSendTimeSet;

    SendCallbackImpl() {
    }

    public synchronized long getHandle() {
        return this.handle;
    }

    public synchronized void initCallback() {
        // A handle of 0 means "not registered", so repeated calls do not create duplicate
        // callbacks.
        if (this.handle == 0) {
            L.i("hardware_SendCallbackImpl", "initCallback");
            this.handle = ThingNetworkApi.createCallback(this);
        }
    }

    public synchronized void release() {
        if (this.handle != 0) {
            L.i("hardware_SendCallbackImpl", "release");
            ThingNetworkApi.deleteCallback(this.handle);
            this.handle = 0;
        }
    }

    @Override
    public void onAppBroadcastReceived(String message) {
        new StringBuilder("onAppBroadcastReceived: ").append(message);
        // This has an effect only after startAppSendBroadcastTimeoutTimer has created the handler
        // and runnable; broadcasts before that are ignored.
        this.resetAppTimeout();
    }

    @Override
    public void onSendComplete(int result) {
        new StringBuilder("onSendComplete status: ").append(result);
        if (this.mSendTimeSet != null) {
            // Clears the caller's set in place, because the field holds the same set object that
            // was passed to setSendTimeSet.
            this.mSendTimeSet.clear();
        }
    }

    public synchronized void resetAppTimeout() {
        if (this.handler != null && this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.handler.postDelayed(this.timeoutRunnable, 150 * 1000L);
        }

    }

    /**
     * The service stored here is the one the timeout runnable stops; without it the timer fires
     * and does nothing.
     */
    public void setSendTimeSet(Service srv, Set<Long> timeSet) {
        this.service = srv;
        this.mSendTimeSet = timeSet;
    }

    public synchronized void startAppSendBroadcastTimeoutTimer() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        // Removing the previous runnable first keeps at most one pending timeout.
        if (this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
        }

        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (SendCallbackImpl.this.service != null) {
                    L.i("hardware_SendCallbackImpl", "stop service: timeout");
                    // Stops the service through the system, which then calls onDestroy.
                    SendCallbackImpl.this.service.stopSelf();
                }
            }
        };
        this.handler.postDelayed(this.timeoutRunnable, 150 * 1000L);
        L.i("hardware_SendCallbackImpl", "startAppSendBroadcast: 150000");
    }

    /**
     * The handler and runnable are kept, so a later resetAppTimeout re-arms the timer.
     */
    public void stopAppSendBroadcastTimeoutTimer() {
        if (this.handler != null && this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
        }

    }
}

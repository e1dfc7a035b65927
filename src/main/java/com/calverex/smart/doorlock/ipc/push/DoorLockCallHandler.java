package com.calverex.smart.doorlock.ipc.push;

import android.content.Intent;
import android.os.Build;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.doorlock.ipc.service.DoorLockCallService;

/**
 * The door lock call that rings in the background: handleCall starts the ringing service with the
 * call's router intent (DoorLockApplication builds it, its component the service). The calling page
 * tells it when it shows (k) and when the call is over (onCallFinished); either ends the ringing.
 * getInstance is the call in progress, or null.
 */
public class DoorLockCallHandler {
    private static final String TAG = "DoorLockCallHandler";

    private static DoorLockCallHandler instance;

    private final Intent callIntent;
    private boolean callPageShown;

    private DoorLockCallHandler(Intent callIntent) {
        this.callIntent = callIntent;
    }

    public static synchronized void handleCall(Intent intent) {
        instance = new DoorLockCallHandler(intent);
        L.info(TAG, "handleCall " + intent.getStringExtra("url"));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MicroContext.getApplication().startForegroundService(intent);
            } else {
                MicroContext.getApplication().startService(intent);
            }
        } catch (Throwable throwable) {
            L.error(TAG, "handleCall: " + throwable.getMessage());
        }
    }

    public static synchronized DoorLockCallHandler getInstance() {
        return instance;
    }

    /** The calling page shows (true) or is gone (false); once it shows, it rings itself. */
    public void setCallPageShown(boolean shown) {
        callPageShown = shown;
        if (shown) {
            stopRinging();
        }
    }

    public boolean isCallPageShown() {
        return callPageShown;
    }

    public void onCallFinished() {
        stopRinging();
        synchronized (DoorLockCallHandler.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The ringing call's device, from the params of its router intent. */
    public String getDevId() {
        android.os.Bundle params = callIntent.getBundleExtra("params");
        return params == null ? null : params.getString("devId");
    }

    public void stopRinging() {
        MicroContext.getApplication().stopService(new Intent(MicroContext.getApplication(), DoorLockCallService.class));
    }
}

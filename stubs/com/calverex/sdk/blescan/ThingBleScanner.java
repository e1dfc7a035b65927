// Stand-in for the SDK's BLE radio scanner (the phone's radio can't be had here).
package com.calverex.sdk.blescan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The radio scanner, one for the app: each request added starts a scan that runs for its duration
 * and stops; one removed first is cancelled. No radio is heard here, so no device is found.
 */
public final class ThingBleScanner {
    private static ThingBleScanner instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ScanRequest, Runnable> running = new ConcurrentHashMap<>();

    private ThingBleScanner() {
    }

    public static synchronized ThingBleScanner newInstance(Context context) {
        if (instance == null) {
            instance = new ThingBleScanner();
        }
        return instance;
    }

    public void addScanRequest(final ScanRequest request) {
        if (request == null || running.containsKey(request)) {
            return;
        }
        Runnable stop = () -> {
            if (running.remove(request) != null && request.getResponse() != null) {
                request.getResponse().onScanStop();
            }
        };
        running.put(request, stop);
        if (request.getResponse() != null) {
            request.getResponse().onScanStart();
        }
        handler.postDelayed(stop, Math.max(0, request.getDuration()));
    }

    public void removeScanRequest(ScanRequest request) {
        Runnable stop = request == null ? null : running.remove(request);
        if (stop == null) {
            return;
        }
        handler.removeCallbacks(stop);
        if (request.getResponse() != null) {
            request.getResponse().onScanCancel();
        }
    }
}

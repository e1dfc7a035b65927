// Stand-in for the SDK's BLE radio scanner, on the platform's BLE scanner.
package com.calverex.sdk.blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The radio scanner, one for the app: each request added starts a scan that runs for its duration
 * and stops; one removed first is cancelled. While a request runs, each advertisement that the
 * platform's LE scanner hears (none when Bluetooth is off) goes to its response.
 */
public final class ThingBleScanner {
    private static ThingBleScanner instance;

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ScanRequest, Runnable> running = new ConcurrentHashMap<>();
    private BluetoothLeScanner scanner;

    private final ScanCallback radio = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanLeBean bean = new ScanLeBean();
            bean.name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
            bean.address = result.getDevice().getAddress();
            bean.rssi = result.getRssi();
            bean.scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            for (ScanRequest request : running.keySet()) {
                if (request.getResponse() != null) {
                    request.getResponse().onDeviceFounded(bean);
                }
            }
        }
    };

    private ThingBleScanner() {
    }

    /** The scanner, listening through the last context given. */
    public static synchronized ThingBleScanner newInstance(Context context) {
        if (instance == null) {
            instance = new ThingBleScanner();
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    /** Keeps the platform's scan on while a request runs (on the adapter that is on now), off after the last. */
    private synchronized void listen() {
        BluetoothLeScanner now = null;
        if (!running.isEmpty() && context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            now = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        }
        if (now == scanner) {
            return;
        }
        if (scanner != null) {
            try {
                scanner.stopScan(radio);
            } catch (IllegalStateException adapterOff) {
                // the scan ended with the adapter
            }
        }
        scanner = now;
        if (scanner != null) {
            scanner.startScan(radio);
        }
    }

    public void addScanRequest(final ScanRequest request) {
        if (request == null || running.containsKey(request)) {
            listen();
            return;
        }
        Runnable stop = () -> {
            if (running.remove(request) != null) {
                listen();
                if (request.getResponse() != null) {
                    request.getResponse().onScanStop();
                }
            }
        };
        running.put(request, stop);
        listen();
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
        listen();
        if (request.getResponse() != null) {
            request.getResponse().onScanCancel();
        }
    }
}

package com.calverex.sdk.matter.presenter;

import android.os.Handler;
import android.os.Looper;

import chip.devicecontroller.ChipClusters;

/**
 * Keeps the PASE session with a Bluetooth Wi-Fi device open while the user picks the network: it
 * reads the device's network feature map every few seconds until stopped.
 */
public enum PaseConnectionKeeper {
    INSTANCE;

    private static final long PERIOD_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable keeper;

    public synchronized void startKeeper(long devicePointer) {
        stopKeeper();
        keeper = new Runnable() {
            @Override
            public void run() {
                new ChipClusters.NetworkCommissioningCluster(devicePointer, 0).readFeatureMapAttribute(
                        new ChipClusters.LongAttributeCallback() {
                            @Override
                            public void onSuccess(long value) {
                            }

                            @Override
                            public void onError(Exception error) {
                            }
                        });
                handler.postDelayed(this, PERIOD_MILLIS);
            }
        };
        handler.postDelayed(keeper, PERIOD_MILLIS);
    }

    public synchronized void stopKeeper() {
        if (keeper != null) {
            handler.removeCallbacks(keeper);
            keeper = null;
        }
    }
}

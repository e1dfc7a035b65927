package com.calverex.smart.plugin.tuniphonemanager.observer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery's level (percent) and charging state, read from the system's last battery broadcast.
 */
public class BatteryObserver {
    private final Context context;

    public BatteryObserver(Context context) {
        this.context = context;
    }

    private Intent lastBatteryState() {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The level in percent, 0 when the system has not reported one. */
    public Integer getBatteryLevel() {
        Intent state = lastBatteryState();
        if (state == null) {
            return 0;
        }
        int level = state.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = state.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : 0;
    }

    /** Charging, or full while plugged in. */
    public Boolean isCharging() {
        Intent state = lastBatteryState();
        if (state == null) {
            return false;
        }
        int status = state.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}

/*
 * Turns battery-changed broadcasts into a BatteryInfo and posts it through BatteryChangeNotifier;
 * any other intent is ignored.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

import unnamed.BatteryChangeNotifier;
import unnamed.BatteryInfo;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(83174);
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);//获得当前电量
            int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);//获得手机总电量
            // Integer division truncates, so level 3 with scale 4 gives 75 and level 45 with scale
            // 100 gives 45; a missing scale extra is treated as 100.
            int percent = current * 100 / total;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Only the charging status counts, so full, discharging or unknown all give false.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            BatteryInfo battery = new BatteryInfo();
            battery.setLevel(current);
            battery.setPercent(percent);
            battery.setScale(total);
            battery.setCharging(isCharging);
            BatteryChangeNotifier.post(battery);
        }
        AppMethodBeat.o(83174);
    }
}

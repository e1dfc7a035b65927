/*
 * Listens for Wi-Fi broadcasts and forwards connection progress to an ICameraAPView. Adapter state
 * changes are only logged. Network-state changes read the NetworkInfo extra and look up the
 * current SSID. They then call onConnecting or onConnected for those two states and ignore every
 * other state. When the view is null, only logging happens.
 */
package com.calverex.smart.ipc.ap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.calverex.smart.android.common.utils.WiFiUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.ap.view.ICameraAPView;

public class WifiBroadcastReceiver extends BroadcastReceiver {


    private ICameraAPView view;

    public WifiBroadcastReceiver(ICameraAPView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Defaults to 0 when the extra is missing, which is not WIFI_STATE_ENABLED, so nothing
            // is logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    L.e("WifiBroadcastReceiver", "wifi is open");
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The cast and toString rely on the broadcast carrying EXTRA_NETWORK_INFO. The SSID is
            // looked up with the application context rather than the receiver's context argument.
            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
            L.e("WifiBroadcastReceiver","--NetworkInfo--"+networkInfo.toString());
            String ssid = WiFiUtil.getCurrentSSID(AppUtils.getContext());
            switch(networkInfo.getState()){
                case CONNECTING:
                    if(view != null){
                        view.onConnecting(ssid);
                    }
                    return;
                case CONNECTED:
                    if(view != null){
                        view.onConnected(ssid);
                    }
                    return;
                case SUSPENDED:
                    break;
                case DISCONNECTING:
                    break;
                case DISCONNECTED:
                    break;
                case UNKNOWN:
                    break;
            }
        }
    }
}

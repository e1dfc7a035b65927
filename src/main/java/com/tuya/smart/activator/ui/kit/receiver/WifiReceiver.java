/*
 * Turns Wi-Fi broadcasts into calls on an optional OnReceiveBroadcastListener and into integer
 * statuses posted to an optional WifiStateViewModel. onReceive handles four actions: adapter state
 * changes, network connect and disconnect, supplicant state changes, and updated scan results. The
 * status is 0 when Wi-Fi is off and 1 when it is on but not connected. When connected it is 2 or
 * 3, depending on whether a password is stored for the current SSID. The caller registers the
 * receiver for the actions it wants.
 */
package com.tuya.smart.activator.ui.kit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import unnamed.WifiStateViewModel;

public class WifiReceiver extends BroadcastReceiver{
    public String tag = "WifiReceiver";
    /**
     * Optional; statuses are posted only while this is set.
     */
    public WifiStateViewModel viewModel;
    public void setViewModel(WifiStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //wifi开启、关闭、连接时回调
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING, so it is handled like the
            // disabling case. WIFI_STATE_UNKNOWN falls to default and is ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                // The disabling state is reported through onWifiStateUnknown and posts no status.
                case WifiManager.WIFI_STATE_DISABLING:
                    if (listener!=null){
                        listener.onWifiStateUnknown();
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    if (listener!=null){
                        listener.onWifiEnabling();
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    if (listener!=null){
                        listener.onWifiDisabled();
                    }
                    if (viewModel!=null) {
                        viewModel.getWifiStatusData().postValue(0);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    // With the adapter on, the status is 1 if no Wi-Fi network is connected,
                    // otherwise 2 or 3 by stored password.
                    if (NetworkUtil.isWifiConnected(context)) {
                        if (listener!=null){
                            listener.onNetworkConnected();
                        }
                        String SSID = Wifi.INSTANCE.getCurrentSsid();
                        // Prefers the password saved under the auto-scan key and falls back to the
                        // plain key. For example, if only the plain key has a value the status is
                        // 2; if neither has one it is 3.
                        String psd = PreferencesUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + SSID);
                        String password = TextUtils.isEmpty(psd)?PreferencesUtil.getString("TY_WIFI_PASSWD" + SSID): psd;
                        int wifiStatus = !TextUtils.isEmpty(password)?2:3;
                        if (viewModel!=null) {
                            viewModel.getWifiStatusData().postValue(wifiStatus);
                        }
                    } else {
                        if (listener!=null){
                            listener.onNoWifiConnection();
                        }
                        if (viewModel!=null) {
                            viewModel.getWifiStatusData().postValue(1);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //wifi网络改变时回调
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Expects the broadcast to carry network info. Only DISCONNECTED and CONNECTED are
            // acted on, and states such as CONNECTING are ignored. A disconnect notifies the
            // listener but posts no status.
            if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                if (listener!=null){
                    listener.onNetworkDisconnected();
                }
            } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                // Unlike the ENABLED branch, this path does not consult NetworkUtil; it picks 2 or
                // 3 by the same password lookup.
                String SSID = Wifi.INSTANCE.getCurrentSsid();
                String psd = PreferencesUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + SSID);
                String password = TextUtils.isEmpty(psd)?PreferencesUtil.getString("TY_WIFI_PASSWD" + SSID): psd;
                int wifiStatus = !TextUtils.isEmpty(password)?2:3;
                if (listener!=null){
                    listener.onNetworkConnected();
                }
                if (viewModel!=null) {
                    viewModel.getWifiStatusData().postValue(wifiStatus);
                }
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //supplicant状态改变时回调
            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // A broadcast without the new state is ignored.
            if (supplicantState != null) {
                if (listener!=null){
                    listener.onSupplicantStateChanged(supplicantState);
                }
            }

        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            //扫描结果已更新才回调
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED,false)){
                // Reached only above API 23, and only when the broadcast says results were
                // updated; a missing flag reads as false, so no callback is made.
                if (listener!=null){
                    listener.onScanResultsAvailable();
                }
            }
        }

    }

    /**
     * Public field with no setter: callers assign it directly, and every callback is skipped while
     * it is null.
     */
    public OnReceiveBroadcastListener listener = null;

    /**
     * Implementers must provide all eight methods, even if they need only some, since none has a
     * default.
     */
    public interface OnReceiveBroadcastListener{
        //wifi关闭中
         void onWifiStateUnknown();
        //wifi开启中
         void onWifiEnabling();
        //wifi未开启
         void onWifiDisabled();
        //网络连接上了
         void onNetworkConnected();
        //没有wifi连接
         void onNoWifiConnection();
        //网络断开
         void onNetworkDisconnected();
        //supplicant状态改变
         void onSupplicantStateChanged(SupplicantState supplicantState);
        //有扫描结果
         void onScanResultsAvailable();
    }
}

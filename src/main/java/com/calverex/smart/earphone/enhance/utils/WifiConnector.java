/*
 * Joins a Wi-Fi network by SSID and WPA2 passphrase and reports through an
 * IThingResultCallback<String>: success carries WifiUtils.INSTANCE.getConnectionInfo, and failures
 * carry a numeric code as a string. connect2 picks a path by SDK level: on Android 10+ a
 * NetworkRequest with a WifiNetworkSpecifier, below that a WifiConfiguration plus a broadcast
 * receiver watching for the target SSID. Both paths share a 55 s timer on a main-looper Handler,
 * and after success NoteApModeMonitor watches the SSID. disconnect2 undoes timers, monitor and
 * listeners.
 */
package com.calverex.smart.earphone.enhance.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.calverex.smart.earphone.enhance.note.NoteApModeMonitor;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

import unnamed.WifiSpecifierFactory;

public class WifiConnector {

    private static final int EARPHONE_ERROR = 10092;
    private static final int AP_DISCONNECT_ERROR = 10096;

    private IThingResultCallback<String> callback; // 回调，也用于热点断开时的错误通知
    private BroadcastReceiver receiver;  // 监听 Wi-Fi 连接状态
    private ConnectivityManager.NetworkCallback networkCallback;  // 监听 Wi-Fi 连接状态
    private final Handler handler = new Handler(Looper.getMainLooper());  // 延迟任务
    private Runnable connectTimeoutTask; // 超时任务
    private Runnable globalTimeoutTask;
    /**
     * Reports to the callback stored in the field, which is the one from the latest connect2 call.
     */
    private final NoteApModeMonitor apModeMonitor = new NoteApModeMonitor(() -> {
        if (callback != null) {
            callback.onError(String.valueOf(AP_DISCONNECT_ERROR),"ap disconnect");
        }
        return null;
    });

    /**
     * The global timer is posted before any branch; the success, onUnavailable and
     * permission-failure paths cancel it through removePendingTimeouts. Calling connect2 again
     * before disconnect2 overwrites the stored callback, listener and timer references.
     */
    @RequiresPermission
    public void connect2(Context context, String ssid, String password, IThingResultCallback<String> callback) {
        this.callback = callback; // 存储回调
        // 创建总的超时任务
        globalTimeoutTask = () -> onGlobalTimeout(callback, context);
        // After 55000 ms onGlobalTimeout reports an error and calls disconnect2, on the main
        // thread.
        handler.postDelayed(globalTimeoutTask, 55000); // 55 秒超时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上版本使用 WifiNetworkSpecifier
            WifiNetworkSpecifier specifier = WifiSpecifierFactory.newBuilder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build();

            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(specifier)
                    .build();

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    removePendingTimeouts(); // 连接成功时取消所有超时任务
                    // 切换流量到该网络（适用于 WiFiSpecifier）
                    connectivityManager.bindProcessToNetwork(network);
                    // The process was bound to this network just above, so the app's traffic uses
                    // it until disconnect2 binds to null. Monitoring starts only after the success
                    // callback.
                    callback.onSuccess(WifiUtils.INSTANCE.getConnectionInfo(context)); // 连接成功回调
                    // 连接成功后开始监听 SSID 变化
                    apModeMonitor.startMonitoring(ssid);
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    removePendingTimeouts(); // 连接失败时取消所有超时任务
                    // The NetworkCallback stays registered after this failure until disconnect2
                    // unregisters it.
                    callback.onError(String.valueOf(EARPHONE_ERROR),"onUnavailable"); // 连接失败回调
                }
            };

            // 请求连接 Wi-Fi
            connectivityManager.requestNetwork(networkRequest, networkCallback);

        } else {
            // Android 9 及以下版本使用 WifiConfiguration
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 检查Wi-Fi是否已启用
            if (!wifiManager.isWifiEnabled()) {
                // 如果Wi-Fi未启用，尝试启用它
                wifiManager.setWifiEnabled(true);
            }

            // WifiConfiguration takes SSID and key in double quotes, e.g. Ear becomes "\"Ear\"".
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = "\"" + ssid + "\"";
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // Checked after Wi-Fi may already have been switched on and before any receiver
            // exists, so the early return leaves nothing to unregister.
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                // This path returns early and cancels the 55 s global timeout first.
                removePendingTimeouts();
                callback.onError(String.valueOf(EARPHONE_ERROR),"PERMISSION_GRANTED");
                return;
            }
            // 注册监听器，监测Wi-Fi连接状态的变化
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                        if (networkInfo != null && networkInfo.isConnected()) {
                            WifiInfo currentInfo = wifiManager.getConnectionInfo();
                            String connectedSSID = currentInfo.getSSID();

                            // getSSID() returns a plain-text name in quotes, so ssid Ear matches
                            // only "\"Ear\"".
                            if (connectedSSID.equals("\"" + ssid + "\"")) {
                                removePendingTimeouts(); // 连接成功时取消所有超时任务
                                callback.onSuccess(WifiUtils.INSTANCE.getConnectionInfo(context)); // 连接成功回调
                                apModeMonitor.startMonitoring(ssid);
                                // The receiver unregisters itself on a match. Otherwise
                                // disconnect2 unregisters it.
                                context.unregisterReceiver(this);
                                receiver = null;
                            }
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Registered on the application context; broadcasts arrive until a match or
            // disconnect2 unregisters it.
            context.getApplicationContext().registerReceiver(receiver, filter);
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            // A saved entry with the same quoted SSID is removed before addNetwork. Finding one
            // also cancels the 55 s timer, leaving only the 10 s timer below.
            if (configuredNetworks != null) {
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                        // 删除已保存的 Wi-Fi 配置
                        wifiManager.removeNetwork(config.networkId);
                        removePendingTimeouts(); // 取消所有超时任务
                        break; // 找到后退出循环
                    }
                }
            }
            // addNetwork returns -1 on failure. On success the client disconnects, enables the new
            // network while disabling the others, and reconnects.
            int netId = wifiManager.addNetwork(wifiConfig);
            if (netId != -1) {
                wifiManager.disconnect();
                wifiManager.enableNetwork(netId, true);
                wifiManager.reconnect();

                // 创建 10 秒超时任务
                connectTimeoutTask = () -> onConnectTimeout(callback);
                // On expiry onConnectTimeout only reports an error; the receiver stays registered
                // until disconnect2.
                handler.postDelayed(connectTimeoutTask, 10000); // 10 秒超时
            } else {
                callback.onError(String.valueOf(EARPHONE_ERROR),"Connect fail");
            }
        }
    }

    /**
     * Cancels both timers and stops the monitor first, then tears down the listener for the
     * current SDK path. The null checks let it run when nothing is registered, as can happen from
     * onGlobalTimeout.
     */
    public void disconnect2(Context context) {
        removePendingTimeouts(); // 确保所有超时任务都被取消
        apModeMonitor.stopMonitoring();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上版本
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                connectivityManager.bindProcessToNetwork(null);  // 解除流量绑定
                networkCallback = null;
            }
        } else {
            // Android 9 及以下版本
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Drops the device's current Wi-Fi connection, whichever network it is.
            wifiManager.disconnect();  // 断开当前 Wi-Fi 连接
            if (receiver != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
            }
            receiver = null;
        }
    }

    // 取消所有超时任务
    private void removePendingTimeouts() {
        // Each field is nulled after removal, so repeated calls from the success, failure and
        // disconnect paths do nothing extra.
        if (connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
            connectTimeoutTask = null;
        }
        if (globalTimeoutTask != null) {
            handler.removeCallbacks(globalTimeoutTask);
            globalTimeoutTask = null;
        }
    }

    // 总的超时处理
    private void onGlobalTimeout(IThingResultCallback callback, Context context) {
        callback.onError(String.valueOf(EARPHONE_ERROR), "Global Connect timeout fail");
        disconnect2(context);
    }

    // 延迟任务超时处理
    private static void onConnectTimeout(IThingResultCallback callback) {
        // Static and only reports; unlike onGlobalTimeout it does not call disconnect2.
        callback.onError(String.valueOf(EARPHONE_ERROR), "Connect timeout fail");
    }


}

/*
 * A startup pipeline step that keeps KeepAliverService running only while some product needs
 * Bluetooth keep-alive. run registers a listener with the homepage trigger service. Once home data
 * is ready, a task posted 3000 ms later checks the product references for a "blueTooth_keep_alive"
 * value of "1". If one matches and the service is not already running, the task starts it in the
 * foreground and calls KeepAliveJobSchedulerService.startKeepAlive; if none matches, the service
 * is stopped.
 */
package com.tuya.smart.push.keeplive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.push.keeplive.service.KeepAliveJobSchedulerService;
import com.tuya.smart.push.keeplive.service.KeepAliverService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.HomeDataListener;
import com.calverex.smart.api.service.MicroServiceManager;

public class KeepAlivePipleLine extends AbstractPipeLineRunnable {

    /**
     * Returns true at the first product whose config metas map "blueTooth_keep_alive" to the
     * string "1". A missing plugin, a null or empty product list, null beans and absent keys all
     * give false; for example, "0" in every product yields false.
     */
    public final boolean hasBluetoothKeepAlive() {
        boolean result = false;
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (null == plugin) {
            return result;
        }
        HashMap<String, ProductRefBean> productRefList = plugin.getSyteNoDeviceInstance().getProductRefList();
        if (productRefList != null && productRefList.size() > 0) {
            for (String productKey : productRefList.keySet()) {

                Map<String, Object> map = null;
                if (productRefList.get(productKey) != null) {
                    map = productRefList.get(productKey).getConfigMetas();
                }
                if (null != map && map.containsKey("blueTooth_keep_alive")) {
                    boolean isSet = "1"
                            .equals((String) map.get("blueTooth_keep_alive"));
                    if (isSet) {
                        String message = productKey + " SUPPORT_BLUETOOTH_KEEP_ALIVE";
                        result = true;
                        break;
                    }
                }
            }

        }
        return result;
    }

    public boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (serviceList.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            // Matches on the fully qualified class name, so callers pass Class.getName().
            if (info.service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public final void updateKeepAliveService() {
        AbsHomepageTriggerService triggerService = (AbsHomepageTriggerService) MicroServiceManager.getInstance().getService(AbsHomepageTriggerService.class.getName());
        // Without the trigger service, no listener is registered and nothing is ever started or
        // stopped.
        if (null != triggerService) {
            triggerService.addHomeDataListener(new HomeDataListener() {
                @Override
                public void onHomeDataReady(@NotNull final Activity activity) {
                    // A no-argument Handler posts to the looper of the thread calling
                    // onHomeDataReady. The check is delayed by 3000 ms and is evaluated only when
                    // it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Intent intent = new Intent(activity, KeepAliverService.class);
                            if (isKeepAliveSupported(KeepAlivePipleLine.this)) {
                                if (!isServiceRunning(activity, KeepAliverService.class.getName())) {
                                    // Above Android 11, the platform can refuse to start a
                                    // foreground service from the background and throw. The
                                    // exception is caught and dropped, and the job scheduler is
                                    // then not started either.
                                    if (Build.VERSION.SDK_INT >Build.VERSION_CODES.R) {
                                        try {
                                            activity.startForegroundService(intent);
                                            KeepAliveJobSchedulerService.startKeepAlive(activity);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        activity.startForegroundService(intent);
                                        KeepAliveJobSchedulerService.startKeepAlive(activity);
                                    }
                                }
                            } else {
                                isServiceRunning(activity, KeepAliverService.class.getName());
                                // stopService is called whether or not the service runs; stopping
                                // one that is not running has no effect.
                                activity.stopService(intent);
                            }
                        }
                    }, 3000);
                }
            });
        }
    }


    @Override
    public void run() {
        // Only registers the listener; the start or stop happens later, after home data is ready.
        updateKeepAliveService();
    }

    public static boolean isKeepAliveSupported(KeepAlivePipleLine pipleLine) {
        return pipleLine.hasBluetoothKeepAlive();
    }
}

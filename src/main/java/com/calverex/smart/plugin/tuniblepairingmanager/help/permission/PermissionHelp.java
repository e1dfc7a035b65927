/*
 * A singleton that reports whether BLE or Wi-Fi pairing can start and asks the user for missing
 * Bluetooth permissions. checkPermission2 and checkBlePermission send an immediate boolean through
 * TUNIResultUtil. checkPermission2 also registers a state listener with BlePermissionHelper or
 * WifiPermissionHelper, so later radio toggles reach the consumer callback.
 * requestPermissionDelayed waits one second on the main looper and then runs the request. For BLE,
 * the request goes through a PermissionFragmentHelp, and the system enable-Bluetooth screen opens
 * if Bluetooth is off while the permissions are held. checkBleState re-reports BLE readiness to
 * the stored callbacks while bleChecking is set, and release clears that state and unregisters
 * both receivers.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.PermissionChecker;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.plugin.tuniblepairingmanager.help.BlePermissionConsumerCallback;
import com.calverex.smart.plugin.tuniblepairingmanager.help.PermissionConsumerCallback;
import com.calverex.smart.plugin.tuniblepairingmanager.help.fragment.PermissionCallback;
import com.calverex.smart.plugin.tuniblepairingmanager.help.fragment.PermissionFragmentHelp;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionHelp {

    private final static String logTag = "PermissionHelp";

    /**
     * Set by checkBlePermission and by BLE listener registration, and cleared by release.
     * checkBleState does nothing while this is false.
     */
    private AtomicBoolean bleChecking = new AtomicBoolean(false);

    private PermissionConsumerCallback consumerCallback;

    /**
     * Set by checkBlePermission. release leaves this field set but clears bleChecking, so
     * checkBleState stops reporting to it until another check runs.
     */
    private BlePermissionConsumerCallback bleConsumerCallback;

    private final static PermissionHelp instance = new PermissionHelp();

    /**
     * Bound to the main looper, so the delayed request in requestPermissionDelayed runs on the UI
     * thread.
     */
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper());

    static String getLogTag() {
        return logTag;
    }

    public static PermissionHelp getInstance() {
        return instance;
    }

    private boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as not
        // enabled.
        if (bluetoothAdapter == null || bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            L.i(logTag, "ble not enable");
            return false;
        }
        return true;
    }

    /**
     * Ready means the adapter is on, the Bluetooth permissions are held and location is granted.
     * Any one of these failing gives false.
     */
    private boolean isBleAvailable() {
        if (!isBluetoothEnabled()) {
            return false;
        }
        boolean ready = hasBlePermission() && hasLocationPermission();
        return ready;
    }

    private boolean isWifiEnabled2(Context context) {
        // A null context is treated as a released caller, and Wi-Fi is reported as not enabled.
        if (context == null) {
            L.i(logTag, "has release");
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            L.i(logTag, "wifi not enable");

            return false;
        }
        return true;
    }

    private boolean isPermissionGranted(String permission, Context context) {
        int permissionResult = android.content.pm.PackageManager.PERMISSION_DENIED;
        // Stays 0 if the package lookup throws, so that failure is only printed and the check
        // continues.
        int targetSdkVersion = 0;

        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both target SDK branches perform the same check
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            permissionResult = PermissionChecker.b(context, permission);

        } else {
            permissionResult = PermissionChecker.b(context, permission);

        }

        // True only when PermissionChecker.b returned PERMISSION_GRANTED; the starting value is
        // PERMISSION_DENIED.
        return permissionResult == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Asks PackageManager about this package's own grant. Only the legacy Bluetooth check below
     * calls it.
     */
    private boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(permission,
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private boolean hasBlePermission() {

        // From Android 12 (API 31), SCAN, CONNECT and ADVERTISE must all be granted. The && chain
        // stops at the first one missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean b = isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN, ThingBaseSdk.getApplication())
                    && isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT, ThingBaseSdk.getApplication())
                    && isPermissionGranted(Manifest.permission.BLUETOOTH_ADVERTISE, ThingBaseSdk.getApplication());
            L.i(logTag, "has ble permission = " + b);

            return b;
        }

        // Before Android 12, the install-time BLUETOOTH and BLUETOOTH_ADMIN permissions plus the
        // BLE hardware feature decide the result.
        if (!hasPermission(ThingBaseSdk.getApplication(), Manifest.permission.BLUETOOTH_ADMIN) ||
                !hasPermission(ThingBaseSdk.getApplication(), Manifest.permission.BLUETOOTH)) {
            L.i(logTag, "This version not support bluetooth");
            return false;
        }

        if (!ThingBaseSdk.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        return true;
    }

    private boolean hasLocationPermission() {
        // Before Android 12 only fine location counts. From Android 12, coarse location alone is
        // enough, which matches the coarse permission that requestBlePermission asks for there.
        boolean has1 = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, ThingBaseSdk.getApplication());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean has2 = isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, ThingBaseSdk.getApplication());

            return has1 || has2;
        }
        return has1;
    }

    private void registerStateListener(Activity activity, String type, final PermissionConsumerCallback resultCallback) {
        // Only WIFI and BLE are handled; any other type registers no listener.
        switch (type) {
            case "WIFI":
                WifiPermissionHelper.getInstance().register((Application)
                        activity.getApplication(), new WifiPermissionHelper.WifiStateListener() {
                    @Override
                    public void onStateChanged(boolean enabled) {
                        L.i(getLogTag(), "wifi permission change " + enabled);
                        if (enabled) {
                            if (resultCallback != null) {
                                resultCallback.onPermissionResult("WIFI", true);
                            }
                        } else {
                            resultCallback.onPermissionResult("WIFI", false);
                        }

                    }
                });
                break;
            case "BLE":
                // Storing the consumer and setting bleChecking lets checkBleState report later to
                // this same callback.
                consumerCallback = resultCallback;
                bleChecking.set(true);
                // If BlePermissionHelper is already registered, this listener is ignored and
                // toggles still go to the earlier one, even though consumerCallback was replaced
                // above.
                BlePermissionHelper.getInstance().register((Application)
                        activity.getApplication(), new BlePermissionHelper.BluetoothStateListener() {
                    @Override
                    public void onStateChanged(boolean enabled) {
                        L.i(getLogTag(), "bluetooth permission change " + enabled);
                        if (enabled) {
                            if (resultCallback != null) {
                                // Bluetooth turning on does not by itself mean ready.
                                // isBleAvailable rechecks permissions, so a switch to on with
                                // location denied still reports false.
                                resultCallback.onPermissionResult("BLE", isBleAvailable());
                            }
                        } else {
                            resultCallback.onPermissionResult("BLE", false);
                        }

                    }
                });
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void requestBlePermission(Activity activity, ITUNIChannelCallback<ThingPluginResult> iface, final PermissionConsumerCallback resultCallback) {
        String[] permission = null;

        // On Android 12 and later, the three Bluetooth permissions plus coarse location are
        // requested. Earlier versions request only fine location, because the legacy Bluetooth
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else {
            permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        // A new helper is built for each request; the fragment tag lets it reuse a fragment
        // already added to this activity.
        PermissionFragmentHelp bluetoothPermissionFragmentHelp = new PermissionFragmentHelp(activity);
        bluetoothPermissionFragmentHelp.requestPermission(permission, new PermissionCallback() {
            @Override
            public void onPermissionResult(String[] strings, int[] grantResults) {
                if (resultCallback != null) {
                    // Any single denial reports false. Example: grants {0, 0, -1, 0} stop at the
                    // third entry and report false. An empty array, as when the request is
                    // interrupted, skips the loop and reports only whether the adapter is on.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            resultCallback.onPermissionResult("BLE", false);
                            return;
                        }
                    }
                    resultCallback.onPermissionResult("BLE", isBluetoothEnabled());
                }

            }
        });
        // Checked right after the request is issued, without waiting for its result. The
        // enable-Bluetooth screen opens only when the activity is alive, the adapter is off and
        // hasBlePermission already passes.
        if (!activity.isDestroyed() && !isBluetoothEnabled() && hasBlePermission()) {
            Intent target = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(target);
        }


    }

    private void requestWifiPermission(Activity activity, ITUNIChannelCallback<ThingPluginResult> iface, final PermissionConsumerCallback resultCallback) {

    }

    private void dispatchPermissionRequest(Activity activity, final String type, ITUNIChannelCallback<ThingPluginResult> iface, ITUNIChannelCallback<ThingPluginResult> iface2, final PermissionConsumerCallback resultCallback) {

        // A type other than WIFI or BLE is ignored, and no callback fires.
        switch (type) {
            case "WIFI":
                requestWifiPermission(activity, iface, resultCallback);
                break;
            case "BLE":
                requestBlePermission(activity, iface, resultCallback);
                break;
        }

    }

    public void checkBlePermission(ITUNIChannelCallback<ThingPluginResult<Boolean>> iface,
                                   BlePermissionConsumerCallback resultCallback) {
        // Marks a BLE check as in progress, so later checkBleState calls report to this callback.
        bleChecking.set(true);
        bleConsumerCallback = resultCallback;
        // Unlike isBleAvailable, this ignores whether the adapter is on and reflects permission
        // state only.
        boolean ready = hasBlePermission() && hasLocationPermission();
        L.i(logTag, "check only ble pm except switch toggle = " + ready);
        TUNIResultUtil.sendSuccessData(iface, ready);
    }

    public void checkPermission2(Activity activity, String type, ITUNIChannelCallback<ThingPluginResult<Boolean>> iface,
                                 ITUNIChannelCallback<ThingPluginResult> iface2,
                                 final PermissionConsumerCallback resultCallback) {
        boolean flag = false;
        switch (type) {
            case "WIFI":
                flag = isWifiReady(activity);
                break;
            case "BLE":
                flag = isBleAvailable();
                break;
        }
        // Both outcomes are sent as success data carrying the boolean; a false answer is not sent
        // as an error.
        if (flag) {
            TUNIResultUtil.sendSuccessData(iface, true);
        } else {
            L.i(logTag, "no Permission : " + type);
            TUNIResultUtil.sendSuccessData(iface, false);
        }

        // Runs after the immediate answer whether or not the check passed, so later toggles are
        // still reported through resultCallback.
        registerStateListener(activity, type, resultCallback);
    }

    private boolean isWifiReady(Context context) {
        if (!isWifiEnabled2(context)) {
            L.i(logTag, "wifi is not open");
            return false;
        }
        return true;
    }

    /**
     * Both helpers log and return when not registered, so release can be called more than once.
     * bleConsumerCallback is not cleared here.
     */
    public void release(Context context) {
        bleChecking.set(false);
        consumerCallback = null;

        WifiPermissionHelper.getInstance().unregister((Application) context.getApplicationContext());
        BlePermissionHelper.getInstance().unregister((Application) context.getApplicationContext());
    }

    public void checkBleState() {
        // Does nothing unless a check or a BLE listener set bleChecking and release has not since
        // cleared it.
        if (bleChecking.get()) {
            L.i(logTag, "start check ble state");
            boolean ready = isBleAvailable();
            if (consumerCallback != null) {
                consumerCallback.onPermissionResult("BLE", ready);
            }
            if (bleConsumerCallback != null) {
                // The second callback gets permission-only readiness. With Bluetooth off, it can
                // receive true while consumerCallback receives false.
                ready = hasBlePermission() && hasLocationPermission();
                bleConsumerCallback.onPermissionResult(ready);
            }
        }
    }

    /**
     * getActivity lets the delayed request fetch the activity when it runs rather than when it is
     * scheduled.
     */
    public interface PermissionRequestCallback extends PermissionConsumerCallback {
        Activity getActivity();
    }

    public void requestPermissionDelayed(final String type, final ITUNIChannelCallback<ThingPluginResult> iface,
                                         ITUNIChannelCallback<ThingPluginResult> iface2, final PermissionRequestCallback resultCallback) {
        L.i(logTag, "start request permission " + type);
        // After the 1000 ms delay the activity is read again. If resultCallback or its activity is
        // null by then, the request is dropped and no result is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null && resultCallback.getActivity() != null) {
                    L.i(getLogTag(), "start request");
                    dispatchPermissionRequest(resultCallback.getActivity(), type, iface, iface2, resultCallback);
                }
            }
        }, 1000L);
    }


}

/*
 * React Native bridge module that gives JavaScript BLE connection, big-data channel and
 * transparent-data operations, plus phone, SMS and notification permission checks. Every BLE call
 * that uses the manager goes to the one fetched from the plugin service in the constructor. When
 * that manager is absent, those calls do nothing. Permission requests keep the JS callbacks in
 * fields until the activity's permission result or activity result arrives. The request code
 * routes that result back, and the stored callbacks are then invoked. Device events reach JS
 * through RCTDeviceEventEmitter under the names onBleBigDataChannelProgress,
 * bleConnectStatusChange and bleTransparentDataReport.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.DataCustomChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BleTransferHelper;
import unnamed.ContextPermissionCompat;
import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.NotificationHelper;
import unnamed.OnlineCheckManager;
import unnamed.PermissionConfig;
import unnamed.PhonePermissionManager;

/**
 * Implements ActivityEventListener so onActivityResult sees the return from notification settings.
 * Implements PermissionListener so the module itself can be passed as the listener to
 * requestPermissions.
 */
public class TYRCTBLEManager extends ReactContextBaseJavaModule implements ITYRCTBLEManagerSpec, ActivityEventListener, PermissionListener {


    /**
     * Request codes tie a result to its pending callbacks. REQUEST_CALL_PHONE and REQUEST_SMS are
     * matched in onRequestPermissionsResult, and REQUEST_NOTIFICATION in onActivityResult.
     */
    private static final int REQUEST_CALL_PHONE = 0x1001;
    private static final int REQUEST_NOTIFICATION = 0x1002;
    private static final int REQUEST_SMS = 0x1003;
    /**
     * Pending JS callbacks are stored when a request starts and invoked when its result arrives. A
     * second request before that result replaces the earlier pair.
     */
    private Callback mCallPhoneCallback;
    private Callback mCallPhoneFail;
    private Callback mSMSCallback;
    private Callback mSMSFail;
    private Callback mNotifyCallback;
    /**
     * Only the constructor assigns this, so it stays null for the module's lifetime when the BLE
     * plugin service is unavailable.
     */
    private IThingBleManager mTuyaBleManager;

    public TYRCTBLEManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // This registration is what lets onActivityResult receive results for activities started
        // from the current activity.
        reactContext.addActivityEventListener(this);
        IThingBlePlugin tuyaBluePlugin = PluginManager.service(IThingBlePlugin.class);
        // Without the plugin the constructor returns early and leaves mTuyaBleManager null.
        if (tuyaBluePlugin == null) return;
        mTuyaBleManager = tuyaBluePlugin.getThingBleManager();
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name.
        return "TYRCTBLEManager";
    }

    @ReactMethod
    public void openAppSettingPage() {
        if (getCurrentActivity() == null) return;
        PhonePermissionManager.Holder.getInstance().openAppSettings(getCurrentActivity());
    }

    /**
     * Asks for the phone-related permissions. success(true) comes immediately when the SDK is
     * below M or PermissionConfig reports the permission absent, with no prompt shown. Otherwise
     * onRequestPermissionsResult later picks success(true), success(false) or fail(false). With no
     * current activity neither callback is invoked.
     */
    @ReactMethod
    public void requestCallPhonePermission(Callback successCallback, Callback fail) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) return;
        mCallPhoneCallback = successCallback;
        mCallPhoneFail = fail;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionConfig.isCallPhonePermissionExist()) {
            if (currentActivity instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) currentActivity;
                // From Android P the request also includes ANSWER_PHONE_CALLS; the other three
                // permissions are requested on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.requestPermissions(new String[]{android.Manifest.permission.READ_CALL_LOG,
                            android.Manifest.permission.ANSWER_PHONE_CALLS,
                            android.Manifest.permission.CALL_PHONE,
                            android.Manifest.permission.READ_CONTACTS}, REQUEST_CALL_PHONE, this);
                } else {
                    activity.requestPermissions(new String[]{android.Manifest.permission.READ_CALL_LOG,
                            android.Manifest.permission.CALL_PHONE,
                            android.Manifest.permission.READ_CONTACTS}, REQUEST_CALL_PHONE, this);
                }
            } else {
                // Only a PermissionAwareActivity can deliver the result back to this listener.
                // Otherwise this throws, and the stored callbacks are never invoked.
                throw new UnsupportedOperationException(currentActivity.getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            // No runtime prompt is needed on this branch, so the grant is reported at once and the
            // pending fields are cleared.
            successCallback.invoke(true);
            mCallPhoneCallback = null;
            mCallPhoneFail = null;
        }
    }

    /**
     * Same flow as requestCallPhonePermission, but for RECEIVE_SMS alone; REQUEST_SMS routes the
     * result to smsPermissionsResult.
     */
    @ReactMethod
    public void requestSMSPermission(Callback successCallback, Callback fail) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) return;
        mSMSCallback = successCallback;
        mSMSFail = fail;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionConfig.isSmsPermissionExist()) {
            if (currentActivity instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) currentActivity;
                activity.requestPermissions(new String[]{android.Manifest.permission.RECEIVE_SMS}, REQUEST_SMS, this);
            } else {
                throw new UnsupportedOperationException(currentActivity.getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            successCallback.invoke(true);
            mSMSCallback = null;
            mSMSFail = null;
        }
    }

    /**
     * Reports whether RECEIVE_SMS is granted right now, without prompting. It reports true when
     * the SMS permission is not configured and invokes nothing when there is no current activity.
     */
    @ReactMethod
    public void isSMSGranted(Callback callback) {
        if (getCurrentActivity() == null) return;
        if (PermissionConfig.isSmsPermissionExist()) {
            boolean granted = ContextPermissionCompat.checkSelfPermission(getCurrentActivity(), android.Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
            callback.invoke(granted);
        } else {
            callback.invoke(true);

        }
    }

    /**
     * Checks the phone permission through PhonePermissionManager; like isSMSGranted, it reports
     * true when the permission is not configured.
     */
    @ReactMethod
    public void isCallPhoneGranted(Callback callback) {
        if (getCurrentActivity() == null) return;
        if (PermissionConfig.isCallPhonePermissionExist()) {
            final boolean isGranted = PhonePermissionManager.Holder.getInstance().isCallPhoneGranted(getCurrentActivity());
            new StringBuilder().append("isGranted:").append(isGranted);
            callback.invoke(isGranted);
        } else {
            callback.invoke(true);
        }
    }

    /**
     * The activity check only decides whether the callback runs at all; the value itself comes
     * from NotificationHelper.
     */
    @ReactMethod
    public void isNotificationGranted(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        boolean isGranted = NotificationHelper.isNotificationEnabled();
        callback.invoke(isGranted);
    }

    /**
     * Reports true only when both the call-phone and SMS permissions are configured. It needs no
     * activity and tolerates a null callback.
     */
    @ReactMethod
    public void isPermissionPhoneSMSExist(Callback callback) {
        boolean isPermissionExisted = PermissionConfig.isCallPhonePermissionExist() && PermissionConfig.isSmsPermissionExist();
        if (callback != null) callback.invoke(isPermissionExisted);
    }

    /**
     * Keeps the callback and opens the notification settings. When REQUEST_NOTIFICATION comes
     * back, onActivityResult invokes the callback with the re-read state.
     */
    @ReactMethod
    public void openNotificationSettingPage(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        mNotifyCallback = callback;
        NotificationHelper.openNotificationSetting(getCurrentActivity(), REQUEST_NOTIFICATION);
    }

    /**
     * An id missing from the device cache fails at once with "error". Otherwise a forced direct
     * connection starts, and the online check waits up to 40 * 1000 = 40000 ms before invoking
     * success("") or fail("error").
     */
    @ReactMethod
    public void connectBleDevice(String devID, Callback success, Callback fail) {
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devID) == null) {
            fail.invoke("error");
            return;
        }
        startConnectBleDevice(devID);
        OnlineCheckManager.getInstance().startCheck(40 * 1000, devID, new TuyaBluetoothDeviceOnlineCheck.OnlineCheckCallback() {
            @Override
            public void onResult(boolean isOnline) {
                if (isOnline) {
                    success.invoke("");
                } else {
                    fail.invoke("error");
                }
            }
        });
    }

    /**
     * An id missing from the device cache fails with "error". Otherwise the one device is handed
     * to the manager's disconnect, and success("") runs right after the request without waiting
     * for any disconnect result. With no manager, neither callback runs.
     */
    @ReactMethod
    public void disconnectBleDevice(String devID, Callback success, Callback fail) {
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devID) == null) {
            fail.invoke("error");
            return;
        }
        if (mTuyaBleManager != null) {
            List<BleConnectBuilder> builders = new ArrayList<>(1);
            builders.add(new BleConnectBuilder().setDevId(devID));
            mTuyaBleManager.disconnectBleDevice(builders);
            success.invoke("");
        }
    }

    /**
     * Fire-and-forget connect, also callable from JS. It sends a single builder for the id with
     * direct connect and Level.FORCE, and reports no result.
     */
    @ReactMethod
    public void startConnectBleDevice(String devicesId) {
        if (mTuyaBleManager != null) {
            List<BleConnectBuilder> builders = new ArrayList<>();
            builders.add(new BleConnectBuilder().setDirectConnect(true)
                    .setLevel(BleConnectBuilder.Level.FORCE).setDevId(devicesId));

            mTuyaBleManager.connectBleDevice(builders);
        }
    }

    /**
     * Builds the payload from params' "command" string and "type" int, with the key stored as
     * "devId". For example, {command: "x", type: 1} with key "d1" becomes {command: "x", type: 1,
     * devId: "d1"}. success gets the result string, and fail gets only the error text, without the
     * numeric code.
     */
    @ReactMethod
    public void postBleBigDataChannel(String key, ReadableMap params, Callback success, Callback fail) {
        if (mTuyaBleManager != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("command", params.getString("command"));
            data.put("type", params.getInt("type"));
            data.put("devId", key);
            mTuyaBleManager.postDataChannel(data, new DataChannelListener() {
                @Override
                public void onSuccess(String result) {
                    success.invoke(result);
                }

                @Override
                public void onFail(int code, String error) {
                    fail.invoke(error);
                }
            });
        }
    }

    /**
     * Not a ReactMethod: the progress listener below calls it to emit onBleBigDataChannelProgress
     * to JS.
     */
    public void onBleBigDataChannelProgress(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onBleBigDataChannelProgress", params);
        }
    }

    /**
     * Sends the same payload as postBleBigDataChannel, but emits progress as events before the
     * final result. success receives the finished map converted with Arguments.makeNativeMap.
     */
    @ReactMethod
    public void postBleBigDataChannelWithProgress(String key, ReadableMap params, Callback success, Callback fail) {
        if (mTuyaBleManager != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("command", params.getString("command"));
            data.put("type", params.getInt("type"));
            data.put("devId", key);
            mTuyaBleManager.postDataChannel(data, new DataCustomChannelListener() {
                @Override
                public void onDataFinish(Map<String, Object> map) {
                    success.invoke(Arguments.makeNativeMap(map));
                }

                @Override
                public void onProgress(int progress) {
                    // Each progress update becomes one event {progress, devId}, so JS can tell
                    // which device's transfer it belongs to.
                    WritableMap map = Arguments.createMap();
                    map.putInt("progress", progress);
                    map.putString("devId", key);
                    onBleBigDataChannelProgress(map);
                }

                @Override
                public void onFail(int code, String error) {
                    fail.invoke(error);
                }
            });
        }
    }


    /**
     * Registers a status listener under the key; every change is forwarded to JS through
     * bleConnectStatusChange.
     */
    @ReactMethod
    public void subscribeBleConnectStatus(String key) {
        if (mTuyaBleManager != null) {
            mTuyaBleManager.registerDeviceConnectStatus(key, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String devId, String status) {
                    WritableMap map = Arguments.createMap();
                    // The device id is the map key and the status is its value. For example,
                    // device "d1" reporting status s yields {"d1": s}, not a {devId, status} pair.
                    map.putString(devId, status);
                    bleConnectStatusChange(map);
                }
            });
        }
    }

    /**
     * Removes the status listener that subscribeBleConnectStatus registered under the same key.
     */
    @ReactMethod
    public void unsubscribeBleConnectStatus(String key) {
        if (mTuyaBleManager != null) {
            mTuyaBleManager.unregisterDevcieConnectStatus(key);
        }
    }

    /**
     * Also exposed to JS, so a JS caller can emit bleConnectStatusChange with any map; the native
     * status listener sends its events through here as well.
     */
    @ReactMethod
    public void bleConnectStatusChange(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bleConnectStatusChange", params);
        }
    }

    /**
     * An empty or null string fails with "data is empty" before the manager is checked. Otherwise
     * BleTransferHelper turns the string into bytes, and the manager's outcome becomes success("")
     * or fail(error message).
     */
    @ReactMethod
    public void publishBleTransparentData(String devID, String data, Callback success, Callback fail) {
        if (TextUtils.isEmpty(data)) {
            fail.invoke("data is empty");
            return;
        }
        if (mTuyaBleManager != null) {
            mTuyaBleManager.publishTransferData(devID, BleTransferHelper.getInstance().stringToBytes(data), new IResultCallback() {

                @Override
                public void onError(String code, String error) {
                    fail.invoke(error);
                }

                @Override
                public void onSuccess() {
                    success.invoke("");
                }
            });
        }
    }

    /**
     * Empty ids are ignored. The listener instance is kept in BleTransferHelper under the device
     * id because unsubscribe must hand that same instance back to unregisterTransferListener.
     */
    @ReactMethod
    public void subscribeBleTransparentDataReport(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (mTuyaBleManager != null) {
            OnBleDataTransferListener transparntListener = new OnBleDataTransferListener() {
                @Override
                public void onReceive(byte[] bytes) {
                    // Each received packet is emitted as {devId, data}, where BleTransferHelper
                    // converts the bytes back into a string.
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("data", BleTransferHelper.getInstance().bytesToString(bytes));
                    bleTransparentDataReport(map);
                }
            };
            BleTransferHelper.getInstance().putTransferListener(devId, transparntListener);
            mTuyaBleManager.registerTransferListener(devId, transparntListener);
        }
    }

    /**
     * Acts only when a listener is stored for the id. It is removed from the helper first and then
     * unregistered from the manager, so a repeated call finds nothing and does nothing.
     */
    @ReactMethod
    public void unsubscribeBleTransparentDataReport(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (mTuyaBleManager != null) {
            OnBleDataTransferListener transferListener = BleTransferHelper.getInstance().getTransferListener(devId);
            if (transferListener != null) {
                BleTransferHelper.getInstance().removeTransferListener(devId);
                mTuyaBleManager.unregisterTransferListener(devId, transferListener);
            }
        }
    }

    /**
     * Like bleConnectStatusChange, it is callable from JS and is also the path the native transfer
     * listener uses to emit events.
     */
    @ReactMethod
    public void bleTransparentDataReport(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bleTransparentDataReport", params);
        }
    }

    /**
     * Reports the manager's local-online flag synchronously; with no manager the callback is never
     * invoked.
     */
    @ReactMethod
    public void getBLEOnlineState(String devID, Callback callback) {
        if (mTuyaBleManager != null) {
            boolean isOnline = mTuyaBleManager.isBleLocalOnline(devID);
            callback.invoke(isOnline);
        }
    }

    /**
     * Delegates entirely to BleTransferHelper, which receives the JS callback and decides when to
     * invoke it.
     */
    @ReactMethod
    public void getEncryptLocalKeyWithDevId(String devID, String key, Callback callback) {
        BleTransferHelper.getInstance().getEncryptLocalKey(devID, key, callback);
    }

    /**
     * Copies NotificationHelper's integers in order into a WritableArray for the bridge; with no
     * current activity the callback is never invoked.
     */
    @ReactMethod
    public void getLocalSupportAppList(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        List<Integer> list = NotificationHelper.getLocalSupportAppList(getCurrentActivity());
        WritableArray array = Arguments.createArray();
        for (Integer integer : list) {
            array.pushInt(integer);
        }
        callback.invoke(array);
    }

    /**
     * Routes results by request code and ignores other codes. It returns true on every path,
     * including the early exit for null arrays or no activity, where no callback is invoked.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions,
                                              int[] grantResults) {
        if (permissions == null || grantResults == null || getCurrentActivity() == null) {
            return true;
        }
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhonePermissionsResult(getCurrentActivity(), grantResults);
        } else if (requestCode == REQUEST_SMS) {
            smsPermissionsResult(getCurrentActivity(), grantResults);
        }
        return true;
    }

    private void callPhonePermissionsResult(Activity activity, int[] grantResults) {
        boolean isGranted = grantResults.length > 0;
        // Granted only if every requested permission was granted; an empty result array counts as
        // denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        // Nothing is reported unless a success callback is still pending, and that includes the
        // fail path.
        if (mCallPhoneCallback != null) {
            if (isGranted) {
                mCallPhoneCallback.invoke(true);
            } else {
                // Each &= narrows the result, so it ends true only when a rationale is showable
                // for all three of CALL_PHONE, READ_CALL_LOG and READ_CONTACTS; ANSWER_PHONE_CALLS
                // is not checked. In that case success gets false. If any check returns false, for
                // example CALL_PHONE true but READ_CONTACTS false, fail gets false instead.
                boolean hasShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CALL_PHONE);
                hasShowRequest &= ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_CALL_LOG);
                hasShowRequest &= ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_CONTACTS);
                if (hasShowRequest) {
                    mCallPhoneCallback.invoke(false);
                    mCallPhoneCallback = null;
                } else {
                    if (mCallPhoneFail != null) {
                        mCallPhoneFail.invoke(false);
                        mCallPhoneFail = null;
                    }
                }
            }
        }
    }

    /**
     * Makes the same decision as callPhonePermissionsResult, but for RECEIVE_SMS only: an empty
     * result array counts as denied, a showable rationale gives success(false), and otherwise
     * fail(false).
     */
    private void smsPermissionsResult(Activity activity, int[] grantResults) {
        boolean isGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        if (mSMSCallback != null) {
            if (isGranted) {
                mSMSCallback.invoke(true);
            } else {
                boolean hasShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.RECEIVE_SMS);
                if (hasShowRequest) {
                    mSMSCallback.invoke(false);
                    mSMSCallback = null;
                } else {
                    if (mSMSFail != null) {
                        mSMSFail.invoke(false);
                        mSMSFail = null;
                    }
                }
            }
        }
    }

    /**
     * Required by ActivityEventListener; new intents need no handling here.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Only REQUEST_NOTIFICATION is handled. resultCode and data are ignored, and the pending
     * callback gets the state re-read from NotificationHelper.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (requestCode == REQUEST_NOTIFICATION) {
            if (mNotifyCallback != null) {
                mNotifyCallback.invoke(NotificationHelper.isNotificationEnabled());
            }
        }
    }
}

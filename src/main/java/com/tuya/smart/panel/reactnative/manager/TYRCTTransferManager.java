/*
 * Bridges LAN pass-through for one device to JS. startConnect registers a data listener and a
 * connection-state callback on the SDK's shared transfer instance, then opens the link. Incoming
 * data goes to JS as "transferData" events carrying a hex string, and connection outcomes go as
 * "transferState" events with a boolean. stopConnect closes the link and removes both
 * registrations, and onDestroy calls it.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.ResultFormatter;

/**
 * 局域网透传相关
 *
 */
public class TYRCTTransferManager extends ReactContextBaseJavaModule {
    private static final String TAG = "TYRCTTransferManager";
    /**
     * Kept so the connection callback outlives initConnect; replaced on each startConnect.
     */
    private ITuyaTransferCallback mCallBack;
    /**
     * Fixed at construction; subscribe and unsubscribe always target this device.
     */
    private String mDevId;
    private final ReactApplicationContext mContext;

    public TYRCTTransferManager(ReactApplicationContext reactContext, String devId) {
        super(reactContext);
        mDevId = devId;
        mContext = reactContext;
    }

    /**
     * Each call registers a new data listener and callback on the shared instance.
     */
    private void initConnect() {
        ThingHomeSdk.getTransferInstance().registerTransferDataListener(new ITuyaDataCallback<TransferDataBean>() {
            @Override
            public void onSuccess(TransferDataBean result) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("data", result.getDataHex());
                ResultFormatter.sendEvent(mContext, "transferData", writableMap);
            }

            // Listener errors send no event, so JS sees no data rather than a failure.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

        mCallBack = new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("state", true);
                ResultFormatter.sendEvent(mContext, "transferState", writableMap);
            }

            @Override
            public void onConnectError(int code, String errorMsg) {
                // Any connect error maps to state false; the code and message are not passed on.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("state", false);
                ResultFormatter.sendEvent(mContext, "transferState", writableMap);
            }
        };

        ThingHomeSdk.getTransferInstance().registerTransferCallback(mCallBack);
    }

    /**
     * 关闭链接
     */
    @ReactMethod
    public void stopConnect() {
        ThingHomeSdk.getTransferInstance().stopConnect();
        // Passing null drops the state callback, so no "transferState" follows the stop.
        ThingHomeSdk.getTransferInstance().registerTransferCallback(null);
        ThingHomeSdk.getTransferInstance().unRegisterTransferDataListener();
    }

    /**
     * 订阅
     */
    @ReactMethod
    public void subscribeDevice() {
        ThingHomeSdk.getTransferInstance().subscribeDevice(mDevId);
    }

    /**
     * 取消订阅
     */
    @ReactMethod
    public void disSubscribeDevice() {
        ThingHomeSdk.getTransferInstance().unSubscribeDevice(mDevId);
    }

    /**
     * 开启链接
     */
    @ReactMethod
    public void startConnect() {
        // Listeners are registered before the link starts so the first connection result and data
        // are not missed.
        initConnect();
        ThingHomeSdk.getTransferInstance().startConnect();
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Not bridged; the owner calls it to make sure the link is closed.
     */
    public void onDestroy() {
        stopConnect();
    }
}

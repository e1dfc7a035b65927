/*
 * Bonds a device over Bluetooth after checking that it reports the capability. connect runs a
 * fixed chain: reject a null bean, check the capability value in the bean's business properties,
 * require a device id, ask the BLE manager for the bond state, then bond with the returned MAC
 * address unless the address is missing or the device is already paired. Each stop detected here
 * reports the field errorCode with its own message. Errors from the two callback-based calls pass
 * through with their own code and message.
 */
package com.tuya.smart.activator.core;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.core.api.TyActivatorBtConfigService;
import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;

public class TyActivatorBtConfigServiceImpl extends TyActivatorBtConfigService {

    private String TAG = "TyActivatorBtConfigServiceImpl";

    /**
     * The single code reported for every failure that connect detects itself.
     */
    private String errorCode = "04010402";

    /**
     * Forwards to the device core kit's BLE manager; the bond state arrives through the callback.
     */
    public void queryBluetoothState(String s, ITuyaResultCallback<BluetoothBondStateBean> iTuyaResultCallback) {
        ThingActivatorDeviceCoreKit.INSTANCE.getThingBleManager().getBluetoothState(s,iTuyaResultCallback);
    }

    /**
     * Forwards the MAC address to the device core kit's BLE operator, which reports the outcome
     * through the callback.
     */
    public void createBond2(String s, IResultCallback iResultCallback) {
        ThingActivatorDeviceCoreKit.INSTANCE.getThingBleOperator().createBond(s, iResultCallback);
    }

    /**
     * Logs a warning and returns false when the bean or its business properties are missing;
     * otherwise the answer comes from checking the stored capability value with the fixed argument
     * 6.
     */
    public boolean isBtCapabilitySupported(DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.w(TAG, "deviceBean is null");
            return false;
        }
        DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
        if (bizPropBean == null) {
            L.w(TAG, "bizPropBean is null");
            return false;
        }

        L.v(TAG, deviceBean.getDevId() + " BluetoothCapability = " + bizPropBean.getBluetoothCapability());
        return ThingBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), 6);

    }

    @Override
    public void connect(DeviceBean deviceBean, IbtConnectListener listener) {

        if (deviceBean == null) {
            listener.onError(errorCode, "doBTConnect deviceBean null");
            return;
        }

        // Wrapped so that an exception raised while reading the capability becomes an error
        // callback instead of escaping connect.
        try {
            if (!isBtCapabilitySupported(deviceBean)) {
                listener.onError(errorCode, "isBTCApabilitySupport false");
                return;
            }
        } catch (Exception e) {

            listener.onError(errorCode, "isBTCApabilitySupport exception" + e.toString());
            return;
        }

        String devId = deviceBean.getDevId();

        if (TextUtils.isEmpty(devId)) {
            listener.onError(errorCode, "devicebean devid null");
            return;
        }

        Log.d(TAG, "有bt能力====");

        // A null result and an empty MAC report the same message. An already paired device counts
        // as an error, so calling connect on a bonded device fails without bonding again.
        queryBluetoothState(devId, new ITuyaResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean result) {
                if (result == null) {
                    listener.onError(errorCode, "Bt info error bean null");
                    return;
                }

                if (TextUtils.isEmpty(result.mac)) {
                    listener.onError(errorCode, "Bt info error bean null");
                    return;
                }

                if (result.pair) {
                    listener.onError(errorCode, "Bt is already pair");
                    return;
                }

                Log.d(TAG, "配对的Bt信息:" + JSON.toJSONString(result));

                // The bond outcome reaches the listener unchanged, with the operator's own code on
                // error.
                createBond2(result.mac, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        listener.onError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }
                });

            }


            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });

    }
}

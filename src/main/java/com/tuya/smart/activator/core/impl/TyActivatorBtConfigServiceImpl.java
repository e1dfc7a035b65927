/*
 * Bonds a device over Bluetooth after a chain of checks. connectBluetooth rejects a null bean, a
 * device without the pairing capability and an empty device ID. It then asks the core kit's BLE
 * manager for the bond state. If the reported MAC is present and the device is not yet paired, it
 * asks the kit's operator to create the bond. Each failure found here is reported through the
 * listener with the fixed error code, while errors from the kit pass their own code through.
 */
package com.tuya.smart.activator.core.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.activator.core.api.service.TyActivatorBtConfigService;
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

    public String tag = "TyActivatorBtConfigServiceImpl";

    /**
     * Fixed code sent with every failure detected in this class; failures reported by the kit keep
     * the kit's code.
     */
    public String errorCode = "04010402";

    @Override
    public void connectBluetooth(DeviceBean deviceBean, final IbtConnectListener listener) {
        if (deviceBean == null) {
            listener.error(errorCode, "doBTConnect deviceBean null");
            return;
        }

        // A failure thrown inside the capability check is caught and reported to the listener as
        // an error rather than thrown to the caller.
        try {
            if (!isBtCapabilitySupported(deviceBean)) {
                listener.error(errorCode, "isBTCApabilitySupport false");
                return;
            }

        } catch (Exception e) {
            listener.error(errorCode, "isBTCApabilitySupport exception" + e.toString());
            return;
        }

        String devId = deviceBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            listener.error(errorCode, "devicebean devid null");
            return;
        }

        getBluetoothState2(devId, new ITuyaResultCallback<BluetoothBondStateBean>() {

            @Override
            public void onSuccess(BluetoothBondStateBean pairStateBean) {
                if (pairStateBean == null) {
                    listener.error(errorCode, "Bt info error bean null");
                    return;
                }
                if (TextUtils.isEmpty(pairStateBean.mac)) {
                    listener.error(errorCode, "Bt info error bean null");
                    return;
                }

                // An already paired device is reported as an error, so no second bond is
                // requested.
                if (pairStateBean.pair == true) {
                    listener.error(errorCode, "Bt is already pair");
                    return;
                }
                String s = "配对的Bt信息:" + JSON.toJSONString(pairStateBean);

                createBond2(pairStateBean.mac, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        listener.error(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }
                });
            }

            // This errorCode parameter shadows the field, so the kit's own code is forwarded.
            @Override
            public void onError(String errorCode, String s) {
                listener.error(errorCode, s);
            }
        });
    }

    /**
     * 判断设备是否支持蓝牙配对能力
     *
     * @param deviceBean
     * @return
     */
    public boolean isBtCapabilitySupported(DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.w(tag, "deviceBean is null");
            return false;
        }

        DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
        if (bizPropBean == null) {
            L.w(tag, "bizPropBean is null");
            return false;
        }

        String s1 = deviceBean.getDevId() + " BluetoothCapability = " + bizPropBean.getBluetoothCapability();

        // The capability value and 6 go to the BLE utility parser, and its boolean result decides
        // support. A null bean or missing business properties return false before this point.
        return ThingBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), 6);

    }

    /**
     * Delegates to the bond operator of the activator core kit.
     */
    public void createBond2(String mac, IResultCallback callback){
        // Thin delegate to the core kit's singleton; the result arrives only through the callback.
        ThingActivatorDeviceCoreKit.INSTANCE.getThingBleOperator().createBond(mac, callback);
    }

    public void getBluetoothState2(String devId, ITuyaResultCallback<BluetoothBondStateBean> callback){
        // Reads the bond state from the kit's BLE manager; connectBluetooth relies on the mac and
        // pair fields of the result.
        ThingActivatorDeviceCoreKit.INSTANCE.getThingBleManager().getBluetoothState(devId, callback);

    }
}

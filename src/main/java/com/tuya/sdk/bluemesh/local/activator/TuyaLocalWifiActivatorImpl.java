/*
 * Adds a Wi-Fi stage to the base activation flow. A reconnect listener logs in again, takes the
 * auth key cached by MAC in the base class's map, and asks the operator to send Wi-Fi info. The
 * Wi-Fi callback then stops login and completes through doWifiLocalConfigSuccess with the product
 * id the device returned. A missing cached key fails with "20020" in both places, and all failures
 * use the inherited dealFail.
 */
package com.tuya.sdk.bluemesh.local.activator;

import android.text.TextUtils;

import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.bluemesh.local.wifi.IConfigWifiInfoCallback;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

/**
 * 带Wi-Fi配网的子设备激活逻辑
 */

public class TuyaLocalWifiActivatorImpl extends TuyaLocalActivatorImpl {


    /**
     * Used for the reconnection after the base stages. Its step codes are rewritten so that
     * reconnect progress is reported apart from the first login.
     */
    public IConnectAndLoginListener mReConnectAndLoginListener = new IConnectAndLoginListener() {
        @Override
        public void onStep(SearchDeviceBean deviceBean, String code) {
            if (mCallback != null) {
                //将重连事件进行过渡转化进行上传
                if (TextUtils.equals("20010", code)) {
                    code = "20024";
                } else if (TextUtils.equals("20018", code)) {
                    code = "20022";
                }
                mCallback.onStepMessage(deviceBean, code);
            }
        }

        @Override
        public void onSuccess(SearchDeviceBean deviceBean, boolean isFastConfig) {
            // The key must already be in mAuthKeyMap from the base auth key stage. Otherwise the
            // Wi-Fi info is never sent.
            AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean = mAuthKeyMap.get(deviceBean.getMacAdress());
            if (authKeyUUIDBean == null) {
                dealFail(deviceBean, "20020", deviceBean.getMacAdress() + "  authKeyUUIDBean is null");
                return;
            }
            mOperator.doConfigWifiInfo(deviceBean, authKeyUUIDBean);
        }

        @Override
        public void onFail(SearchDeviceBean deviceBean, String code, String message) {
            dealFail(deviceBean, code, message);
        }

        @Override
        public void onServerFound(List<BleGattService> list) {

        }
    };


    public IConfigWifiInfoCallback mConfigWifiInfoCallback = new IConfigWifiInfoCallback() {
        @Override
        public void onSuccess(SearchDeviceBean deviceBean, String productId) {
            if (mCallback != null) {
                mCallback.onStepMessage(deviceBean, "20026");
            }

            // 停止重连
            mOperator.stopLogin();

            //读取缓存的authKeyUuid
            AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean = mAuthKeyMap.get(deviceBean.getMacAdress());
            if (authKeyUUIDBean == null) {
                dealFail(deviceBean, "20020", deviceBean.getMacAdress() + "  authKeyUUIDBean is null");
                return;
            }
            // productId comes from the device's Wi-Fi config reply and is passed on alongside the
            // cached key.
            mOperator.doWifiLocalConfigSuccess(deviceBean, authKeyUUIDBean, productId);
        }

        @Override
        public void onFail(SearchDeviceBean searchDeviceBean, String code, String message) {
            dealFail(searchDeviceBean, code, message);
        }
    };

    public IConfigWifiInfoCallback getConfigWifiInfoCallback() {
        return mConfigWifiInfoCallback;
    }

    public TuyaLocalWifiActivatorImpl(ITuyaLocalActivitorOperator operator, IBlueMeshLocalActivatorListener callback) {
        super(operator, callback);
    }


    /**
     * Hands out the reconnect listener rather than the inherited one, which would restart the auth
     * key stage on login success.
     */
    public IConnectAndLoginListener getReConnectAndLoginListener() {
        return mReConnectAndLoginListener;
    }

}

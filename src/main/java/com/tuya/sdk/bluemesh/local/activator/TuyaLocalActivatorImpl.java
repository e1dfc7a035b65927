/*
 * Runs the local activation of one Bluetooth mesh sub-device as a chain of callbacks: login
 * success asks the operator for the auth key UUID, the key is cached by MAC, then the device
 * address is reset, then its name and password, and finally the operator is told the local config
 * succeeded. Each stage reports its progress code to mCallback when one is set, and every failure
 * goes through dealFail. mAuthKeyMap is the state shared across stages: it is written at the auth
 * key stage and read at the last stage. After either outcome, the operator's doNext runs on the
 * main thread after a short delay.
 */
package com.tuya.sdk.bluemesh.local.activator;

import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.tuya.sdk.bluemesh.local.authkey.IObtainAuthKeyListerer;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.bluemesh.local.reset.IResetMeshDevAddressCallback;
import com.tuya.sdk.bluemesh.local.reset.IResetNameAndPasswordCallback;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子设备激活和连接蓝牙Mesh设备父类逻辑
 */

public class TuyaLocalActivatorImpl {

    public static final String TAG = "TuyaLocalActivatorImpl";

    /**
     * Keyed by device MAC. A second key for the same MAC replaces the first. The entry must
     * survive from the auth key stage until the name/password stage reads it.
     */
    protected Map<String, AuthKeyUUIDParser.AuthKeyUUIDBean> mAuthKeyMap = new HashMap<>();

    protected ITuyaLocalActivitorOperator mOperator;

    protected IBlueMeshLocalActivatorListener mCallback;

    /**
     * Bound to the main looper in the constructor, so the delayed doNext always runs on the main
     * thread, whatever thread reported the result.
     */
    protected Handler mHandler;


    /**
     * First stage: a successful login goes straight on to fetching the auth key UUID. isFastConfig
     * and the discovered services are ignored.
     */
    public IConnectAndLoginListener mConnectAndLoginListener = new IConnectAndLoginListener() {
        @Override
        public void onStep(SearchDeviceBean deviceBean, String code) {
            if (mCallback != null) {
                mCallback.onStepMessage(deviceBean, code);
            }
        }

        @Override
        public void onSuccess(SearchDeviceBean deviceBean, boolean isFastConfig) {
            mOperator.doObtainAuthKeyUuid();
        }

        @Override
        public void onFail(SearchDeviceBean deviceBean, String code, String message) {
            dealFail(deviceBean, code, message);
        }

        @Override
        public void onServerFound(List<BleGattService> list) {

        }
    };

    /**
     * Second stage: reports "20012", stores the key, closes the notify channel and only then
     * starts the address reset.
     */
    public IObtainAuthKeyListerer mIObtainAuthKeyListerer = new IObtainAuthKeyListerer() {
        @Override
        public void onSuccess(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean) {
            if (mCallback != null) {
                mCallback.onStepMessage(searchDeviceBean, "20012");
            }
            // 保存authKeyUUIDBean
            mAuthKeyMap.put(searchDeviceBean.getMacAdress(), authKeyUUIDBean);
            // 停止notify相关的通信通道广播
            mOperator.cancelAuthNotify();
            mOperator.doResetAddress();
        }

        @Override
        public void onFail(SearchDeviceBean searchDeviceBean, String code, String message) {
            dealFail(searchDeviceBean, code, message);
        }
    };

    /**
     * Third stage: reports "20014" and moves on to resetting name and password.
     */
    public IResetMeshDevAddressCallback mResetMeshDevAddressCallback = new IResetMeshDevAddressCallback() {
        @Override
        public void onSuccess(SearchDeviceBean searchDeviceBean) {
            if (mCallback != null) {
                mCallback.onStepMessage(searchDeviceBean, "20014");
            }
            mOperator.doResetNameAndPassword();
        }

        @Override
        public void onFail(SearchDeviceBean searchDeviceBean, String code, String message) {
            dealFail(searchDeviceBean, code, message);
        }
    };

    /**
     * Last stage: needs the key cached in the second stage to finish the activation.
     */
    public IResetNameAndPasswordCallback mResetNameAndPasswordCallback = new IResetNameAndPasswordCallback() {
        @Override
        public void onSuccess(SearchDeviceBean deviceBean) {
            if (mCallback != null) {
                mCallback.onStepMessage(deviceBean, "20016");
            }

            // The lookup is empty if the key never arrived for this MAC or onDestory cleared the
            // map. That case fails with "20020" instead of passing null on.
            AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean = mAuthKeyMap.get(deviceBean.getMacAdress());
            if (authKeyUUIDBean == null) {
                dealFail(deviceBean, "20020", deviceBean.getMacAdress() + "  authKeyUUIDBean is null");
                return;

            }
            // 停止重连
            mOperator.stopLogin();
            // The second map lookup returns the same bean already checked as non-null above.
            mOperator.doSubLocalConfigSuccess(deviceBean, mAuthKeyMap.get(deviceBean.getMacAdress()));

        }

        @Override
        public void onFail(SearchDeviceBean searchDeviceBean, String code, String message) {
            dealFail(searchDeviceBean, code, message);
        }
    };


    // ========= callback ====
    public IConnectAndLoginListener getConnectAndLoginListener() {
        return mConnectAndLoginListener;
    }

    public IObtainAuthKeyListerer getObtainAuthKeyListerer() {
        return mIObtainAuthKeyListerer;
    }

    public IResetMeshDevAddressCallback getResetMeshDevAddressCallback() {
        return mResetMeshDevAddressCallback;
    }

    public IResetNameAndPasswordCallback getResetNameAndPasswordCallback() {
        return mResetNameAndPasswordCallback;
    }
    // ============ callback  end ==========

    public TuyaLocalActivatorImpl(ITuyaLocalActivitorOperator operator, IBlueMeshLocalActivatorListener callback) {
        // mOperator is dereferenced in every stage and in both deal methods without a null check,
        // so it must be non-null.
        mOperator = operator;
        mCallback = callback;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shared failure path for every stage. It stops login and the notify channel before reporting
     * the error, so the app hears about the failure only after the link work has been halted.
     */
    public void dealFail(final SearchDeviceBean mDeviceBean, String code, String message) {
        // stop login
        mOperator.stopLogin();
        // cancel communication 的通道广播
        mOperator.cancelAuthNotify();
        // callback to APP, error;
        if (mCallback != null) {
            mCallback.onError(mDeviceBean, code, message);
        }
        // Waits 300 ms, then asks the operator to go on to the next device, whether or not an app
        // callback was set.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOperator.doNext();
            }
        }, 300);
    }

    /**
     * Same teardown as dealFail, but reports success and waits 500 ms instead of 300 before
     * doNext.
     */
    public void dealSuccess(final SearchDeviceBean mDeviceBean) {
        mOperator.stopLogin();
        // cancel communication 的通道广播
        mOperator.cancelAuthNotify();
        // callback to APP, success;
        if (mCallback != null) {
            mCallback.onSuccess(mDeviceBean);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOperator.doNext();
            }
        }, 500);
    }

    /**
     * Drops the app callback, so later steps stop reporting. Clearing the map makes any stage
     * still in flight fail at the key lookup with "20020".
     */
    public void onDestory() {
        mCallback = null;
        mAuthKeyMap.clear();
    }

}

/*
 * Sends Wi-Fi credentials (ssid, password, token) to a mesh device found by a search and reports
 * the outcome through IConfigWifiInfoCallback. doConfigWifiInfo fails at once with code 20027 if
 * the ssid is empty. Otherwise it builds a WifiInfoAction from the device's vendor id, mesh
 * address, MAC and session key, then starts it. The action's IAction callbacks pass on success
 * with the token, or a failure code and message. onDestroy stops the action most recently built,
 * since each call replaces the stored one.
 */
package com.tuya.sdk.bluemesh.local.wifi;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.blemesh.action.WifiInfoAction;
import com.tuya.sdk.tuyamesh.blemesh.builder.WifiInfoBuilder;
import com.tuya.sdk.tuyamesh.utils.MeshLog;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public class ConfigWifiInfo {


    private static final String TAG="ConfigWifiInfo";

    /**
     * 当前有关WIFI信息的命令动作
     */
    private WifiInfoAction mWifiInfoAction;

    /**
     * 结果回调
     */
    private IConfigWifiInfoCallback mCallback;

    public ConfigWifiInfo(IConfigWifiInfoCallback callback){
        mCallback=callback;
    }

    public void doConfigWifiInfo(final SearchDeviceBean searchDeviceBean,
                                 String ssid,
                                 String password,
                                 final String token){
        AppMethodBeat.i(32589);
        if (TextUtils.isEmpty(ssid)){
            MeshLog.e(TAG,"wifi ssid is empty");
            if (mCallback!=null){
                mCallback.onFail(searchDeviceBean,"20027","wifi ssid is empty");
            }
            // The early return closes the trace with the same id as the entry call, keeping the
            // i/o pair balanced.
            AppMethodBeat.o(32589);
            return;
        }
        // searchDeviceBean must be non-null from here on, because its getters are called directly.
        MeshLog.d(TAG,String.valueOf(searchDeviceBean.getVendorId()));
        mWifiInfoAction=new WifiInfoBuilder()
                .setVendorId(searchDeviceBean.getVendorId())
                .setMeshAddress(searchDeviceBean.getMeshAddress())
                .setMacAddress(searchDeviceBean.getMacAdress())
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setSessionKey(searchDeviceBean.getSessionKey())
                .setCommandAction(new BlueMeshAction.IAction() {
                    @Override
                    public void onSuccess() {
                        AppMethodBeat.i(32591);
                        if (mCallback!=null){
                            // The token handed back is the one the caller passed in, not a value
                            // from the device.
                            mCallback.onSuccess(searchDeviceBean,token);
                        }
                        AppMethodBeat.o(32591);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        AppMethodBeat.i(32592);
                        if (mCallback!=null){
                            mCallback.onFail(searchDeviceBean,code,message);
                        }
                        AppMethodBeat.o(32592);
                    }
                })
                .build();
        mWifiInfoAction.startConfig();
        AppMethodBeat.o(32589);
    }


    /**
     * Does nothing if doConfigWifiInfo has never built an action.
     */
    public void onDestroy(){
        AppMethodBeat.i(32590);
        if (mWifiInfoAction!=null){
            mWifiInfoAction.stop();
        }
        AppMethodBeat.o(32590);
    }
}

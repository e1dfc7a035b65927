/*
 * Runs gateway-router Wi-Fi configuration for a list of device ids and reports the activation
 * outcome to a listener. start() asks each device's model, obtained from the device plugin, to run
 * the router config with the token and timeout. It then starts a token-based activation search and
 * arms a main-looper timeout message. Search callbacks turn online devices and error lists into
 * listener calls, while the timeout handler calls stop() and then reports an error. All paths
 * share mUpdateLogManager, fetched from the search object, whose flags keep each outcome log event
 * to one send.
 */
package com.tuya.sdk.config.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.hardware.CheckDevActiveStatusByToken;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaGatewayRouterMultiAutoConnect extends BasePresenter implements ICheckDevActiveStatusByTokenListener, ITuyaActivator {
    private static final String TAG = "TuyaGatewayRouterMultiAutoConnect";
    private static final int WHAT_TIME_OUT = 0X01;

    /**
     * Created only in beginSearch and only for a non-empty token, so every use checks it for null
     * first.
     */
    private ICheckDevAcitveStatusByToken mCheckStatus;
    private final ISyteNoActivatorListener mListener;

    private final Context mContext;
    private final List<String> mDevIds;
    private final long mTimeOut;
    private final String mToken;
    /**
     * Looked up once when the object is built; start and stop return early if it is null.
     */
    private ITuyaDevicePlugin mPlugin = PluginManager.service(ITuyaDevicePlugin.class);
    private  IThingLogPlugin mITuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
    /**
     * Fetched again from the search object before each use and cleared in onDestroy.
     */
    private BindDeviceUpdateLogManager mUpdateLogManager = null;
    // Stops the configuration and reports a failure when the timeout elapses
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // stop() runs before the listener gets the "1006" error, so the config is torn down
            // first.
            if (msg.what == WHAT_TIME_OUT) {
                stop();
                if (mListener != null) {
                    mListener.onError("1006", "time out");

                    if (mCheckStatus != null && mCheckStatus instanceof CheckDevActiveStatusByToken) {
                        mUpdateLogManager = ((CheckDevActiveStatusByToken)mCheckStatus).getUpdateLogManager();
                    }
                    // The isConfigFailure flag keeps this failure event to one send per log
                    // manager.
                    if(mUpdateLogManager != null  && !mUpdateLogManager.isConfigFailure()){
                        mUpdateLogManager.setConfigFailure(true);
                        mUpdateLogManager.getFailureLogMap().put("type","wifi_config_route");
                        mUpdateLogManager.getFailureLogMap().put("token",mToken);
                        mUpdateLogManager.getFailureLogMap().put("currentTime",System.currentTimeMillis()+"");
                        if(mITuyaLogPlugin != null){
                            mITuyaLogPlugin.event("f22f53893cedc95aa34844b792f341ba",mUpdateLogManager.getFailureLogMap());
                        }
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public TuyaGatewayRouterMultiAutoConnect(TuyaAutoConfigActivatorBuilder builder) {
        // A missing context, listener or id list, or an empty token, throws NullPointerException;
        // the timeout is not checked.
        if (builder == null || builder.getContext() == null || builder.getListener() == null || builder.getDevIds() == null || TextUtils.isEmpty(builder.getToken())) {
            throw new NullPointerException("builder cannot be null");
        }

        this.mListener = builder.getListener();
        this.mContext = builder.getContext();
        this.mDevIds = builder.getDevIds();
        this.mTimeOut = builder.getTimeOut();
        this.mToken = builder.getToken();
    }

    private void beginSearch(String token) {
        if (!TextUtils.isEmpty(token)) {
            L.d(TAG, "beginSearch");
            mCheckStatus = new CheckDevActiveStatusByToken(ThingSdk.getApplication(), token, this);
            mCheckStatus.startSearch();
            // mTimeOut is in seconds, so 60 becomes a delay of 60000 ms; no timeout is armed when
            // the token is empty.
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, mTimeOut * 1000L);
        }
    }


    @Override
    public void start() {
        // With no ids or no plugin, nothing is sent and no search or timeout starts, so this
        // object never calls the listener.
        if (mDevIds == null || mDevIds.size() == 0
                || mPlugin == null) {
            L.d(TAG, "no device support");
            return;
        }

        L.d(TAG, "config start");

        for (String devId : mDevIds) {
            IDevModel devModel = mPlugin.getDevModel(mContext, devId);
            if (devModel != null) {
                // The result callbacks are empty; the outcome reaches the listener only through
                // the search callbacks below.
                devModel.gatewayRouterConfigExecute(0, devId, mToken, mTimeOut, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }

        // The search and the timeout start only after every config command has been dispatched.
        beginSearch(mToken);
        if(mITuyaLogPlugin != null){
            Map<String, Object> input = new HashMap<>();
            input.put("type", "wifi_config_route");
            input.put("token", mToken);
            mITuyaLogPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", input);
        }
        // The start time set here is what the "time" value in the success log is measured from.
        if (mCheckStatus != null && mCheckStatus instanceof CheckDevActiveStatusByToken) {
            mUpdateLogManager = ((CheckDevActiveStatusByToken)mCheckStatus).getUpdateLogManager();
            if(mUpdateLogManager != null){
                mUpdateLogManager.setConfigStartTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void stop() {
        if (mDevIds == null || mDevIds.size() == 0
                || mPlugin == null) {
            L.d(TAG, "no device support");
            return;
        }

        L.d(TAG, "config stop");

        for (String devId : mDevIds) {
            IDevModel devModel = mPlugin.getDevModel(mContext, devId);
            if (devModel != null) {
                // Same call as in start, but with a timeout of 0L instead of mTimeOut.
                devModel.gatewayRouterConfigExecute(0, devId, mToken, 0L, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }

        // Teardown is reached only past the guard at the top of this method.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping the pending timeout keeps it from running stop() again after teardown.
            mHandler.removeMessages(WHAT_TIME_OUT);
        }
        if (mCheckStatus != null) {
            // Releases the search object; the reference itself stays set.
            mCheckStatus.onDestroy();
        }
        mUpdateLogManager = null;
    }

    @Override
    public void onFind(List<GwDevResp> gwDevResps) {
    }

    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        // gwDevResp is used without a null check.
        L.d(TAG, "onDevOnline id: " + gwDevResp.getId());
        // Only the name, id and icon URL are copied into the bean given to the listener.
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setName(gwDevResp.getName());
        deviceBean.setDevId(gwDevResp.getId());
        deviceBean.setIconUrl(gwDevResp.getIconUrl());
        if (mListener != null) {
            mListener.onActiveSuccess(deviceBean);

            if (mCheckStatus != null && mCheckStatus instanceof CheckDevActiveStatusByToken) {
                mUpdateLogManager = ((CheckDevActiveStatusByToken)mCheckStatus).getUpdateLogManager();
            }
            // The flag keeps the success event to one send. Time is whole seconds by integer
            // division, e.g. a start of 10000 and an end of 25500 give 15. The pending timeout
            // message is not removed here.
            if(mUpdateLogManager != null && !mUpdateLogManager.isHasUpdateSuccess()){
                mUpdateLogManager.setHasUpdateSuccess(true);
                mUpdateLogManager.setConfigEndTime(System.currentTimeMillis());
                mUpdateLogManager.getSuccessLogMap().put("token",mToken);
                mUpdateLogManager.getSuccessLogMap().put("type","wifi_config_route");
                mUpdateLogManager.getSuccessLogMap().put("time",(mUpdateLogManager.getConfigEndTime() - mUpdateLogManager.getConfigStartTime())/1000L+"");
                mUpdateLogManager.getSuccessLogMap().put("currentTime",System.currentTimeMillis()+"");
                if(mITuyaLogPlugin != null){
                    mITuyaLogPlugin.event("3c99d3ab3debaf41d896296b490d2a85",mUpdateLogManager.getSuccessLogMap());
                }
            }
        }
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> errors) {
        L.d(TAG, "onFindErrorList");
        // A null or empty error list sends nothing to the listener.
        if (mListener != null && (errors != null && errors.size() > 0)) {
            // The error list is serialized to a JSON string with fastjson and sent with code
            // "1007".
            mListener.onError("1007", JSONObject.toJSONString(errors));

            if (mCheckStatus != null && mCheckStatus instanceof CheckDevActiveStatusByToken) {
                mUpdateLogManager = ((CheckDevActiveStatusByToken)mCheckStatus).getUpdateLogManager();
            }
            // This shares the flag and success map with onDevOnline, so whichever callback arrives
            // first writes and sends the log.
            if(mUpdateLogManager != null && !mUpdateLogManager.isHasUpdateSuccess()){
                mUpdateLogManager.setHasUpdateSuccess(true);
                mUpdateLogManager.setConfigEndTime(System.currentTimeMillis());
                mUpdateLogManager.getSuccessLogMap().put("token",mToken);
                mUpdateLogManager.getSuccessLogMap().put("type","wifi_config_route");
                mUpdateLogManager.getSuccessLogMap().put("time",(mUpdateLogManager.getConfigEndTime() - mUpdateLogManager.getConfigStartTime())/1000L+"");
                mUpdateLogManager.getSuccessLogMap().put("currentTime",System.currentTimeMillis()+"");
                if(mITuyaLogPlugin != null){
                    mITuyaLogPlugin.event("3c99d3ab3debaf41d896296b490d2a85",mUpdateLogManager.getSuccessLogMap());
                }
            }
        }
    }
}

/*
 * Plugin that lets a caller manage device reboots through a context id. getRemoteRebootManager
 * must run first for a context: it records which device that context stands for in deviceIdMap.
 * Each other method looks the device up by params.contextId, reports CONTEXT_IS_INVALID when none
 * is mapped, and otherwise forwards the request to DeviceRestartServiceImpl.INSTANCE. SDK results
 * are copied into response beans and sent through successCallback. SDK failures go to
 * errorCallback as METHOD_UNKNOWN together with the SDK's own code and message.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.device.restart.sdk.DeviceRestartServiceImpl;
import com.calverex.smart.device.restart.sdk.bean.DeviceTimerWrapperBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRebootTimerResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRemoteRebootManagerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.RebootImmediatelyParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.Timer;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.UpdateRebootTimerParams;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public class TUNIRemoteRebootManager extends ThingBaseUniPlugin implements ITUNIRemoteRebootManagerSpec {

    public TUNIRemoteRebootManager(TUNIContext mAppContext) {
        super(mAppContext);
    }

    /**
     * Maps context id to device id; it is a plain HashMap with no locking, and no shown method
     * removes entries.
     */
    private HashMap<String, String> deviceIdMap = new HashMap<>();

    @WorkerThread
    public void addRebootTimer(@NonNull AddRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult<AddRebootTimerResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A context never registered through getRemoteRebootManager yields null here.
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            // Returns before any SDK call, so successCallback is never invoked on this path.
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // A new timer carries no tid yet; the SDK assigns one and returns it in onSuccess.
        DeviceTimerWrapperBean deviceTimerWrapperBean = new DeviceTimerWrapperBean();
        deviceTimerWrapperBean.setLoops(params.timer.loops);
        deviceTimerWrapperBean.setStatus(params.timer.status);
        deviceTimerWrapperBean.setTime(params.timer.time);
        DeviceRestartServiceImpl.INSTANCE.addTimer(devId, deviceTimerWrapperBean, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AddRebootTimerResponse response = new AddRebootTimerResponse();
                // The string the SDK returns from addTimer becomes the new timer's tid, which
                // updateRebootTimer needs later.
                response.tid = result;
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Every SDK failure maps to METHOD_UNKNOWN, with the SDK's errorCode and
                // errorMessage passed along unchanged.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }

    @WorkerThread
    public void checkRebootAbility(@NonNull CheckRebootAbilityParams params, ITUNIChannelCallback<ThingPluginResult<CheckRebootAbilityResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Asks the SDK whether this device supports restart; the Boolean answer becomes
        // response.result.
        DeviceRestartServiceImpl.INSTANCE.isSupportDeviceRestart(devId, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                CheckRebootAbilityResponse response = new CheckRebootAbilityResponse();
                response.result = result;
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }

    @WorkerThread
    public void getRebootTimer(@NonNull GetRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult<GetRebootTimerResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Fetches the device's reboot timer and copies its loops, status, time and tid into a
        // Timer for the response.
        DeviceRestartServiceImpl.INSTANCE.queryTimer(devId, new IThingResultCallback<DeviceTimerWrapperBean>() {
            @Override
            public void onSuccess(DeviceTimerWrapperBean result) {
                GetRebootTimerResponse response = new GetRebootTimerResponse();
                Timer timer = new Timer();
                timer.loops = result.getLoops();
                // The SDK exposes status as isStatus, which is copied into timer.status.
                timer.status = result.isStatus();
                timer.time = result.getTime();
                timer.tid = result.getTid();
                response.timer = timer;
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }

    @WorkerThread
    public void getRemoteRebootManager(@NonNull GetRemoteRebootManagerParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The mapping is always written, so a later call for the same context replaces the
        // earlier device.
        deviceIdMap.put(params.contextId, params.deviceId);
        // Succeeds without checking deviceId; if it is null, the map stores null and later calls
        // for this context report CONTEXT_IS_INVALID.
        TUNIResultUtil.sendSuccess(callback);
    }

    @WorkerThread
    public void rebootImmediately(@NonNull RebootImmediatelyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Reboots at once; the SDK returns no data, so success sends an empty result.
        DeviceRestartServiceImpl.INSTANCE.rebootNow(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    @WorkerThread
    public void updateRebootTimer(@NonNull UpdateRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Built like addRebootTimer's bean, but it also sets tid, which tells the SDK which
        // existing timer to change.
        DeviceTimerWrapperBean deviceTimerWrapperBean = new DeviceTimerWrapperBean();
        deviceTimerWrapperBean.setLoops(params.timer.loops);
        deviceTimerWrapperBean.setStatus(params.timer.status);
        deviceTimerWrapperBean.setTime(params.timer.time);
        deviceTimerWrapperBean.setTid(params.timer.tid);
        // Success carries no data; failures follow the same METHOD_UNKNOWN mapping as the other
        // calls.
        DeviceRestartServiceImpl.INSTANCE.updateTimer(devId, deviceTimerWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }
}

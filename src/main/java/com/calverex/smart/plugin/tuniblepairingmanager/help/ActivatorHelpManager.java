/*
 * Drives device network pairing for a plugin channel in two modes, access point ("AP") and
 * Bluetooth-assisted Wi-Fi ("WIFI_BLE"), reporting outcomes through success and error channel
 * callbacks. The four pair-type entry points first load the activator plugin service and report an
 * error if it is unavailable, then switch on the pair type; any other pair type gets no callback.
 * The AP path keeps one optimized activator that queryActivatorConfig creates and that AP start
 * and reset require, until a stop or release clears it. Activation results travel through the
 * shared dataCallback field, which each start replaces.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.bean.WiFiInfoBean;
import com.calverex.smart.home.sdk.builder.ThingApActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.ActivatorParam;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.ApActivatorParam;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.BleWifiActivatorParam;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.DeviceInfo;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.QueryConfigParam;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.StopActivatorParam;
import com.calverex.smart.plugin.tuniblepairingmanager.bean.WiFiInfo;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IThingOptimizedActivator;
import com.calverex.smart.sdk.api.IFenriRaActivatorListener;
import com.calverex.smart.sdk.bean.ApActivatorBuilder;
import com.calverex.smart.sdk.bean.ApQueryBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBuilder;
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder;
import com.calverex.smart.sdk.bean.PauseStateData;
import com.calverex.smart.sdk.bean.ResumeActivatorBean;

import java.util.List;

/**
 * 激活帮助类，用于实现激活流程的实现逻辑
 */
public class ActivatorHelpManager {

    /**
     * Eagerly created single instance; all state below is shared by every caller of getInstance.
     */
    private final static ActivatorHelpManager instance = new ActivatorHelpManager();
    /**
     * AP-mode activator: set by queryApConfig, required by resetApDevice and startApActivator, and
     * stopped and nulled by stopOptimizedActivator, releaseActivator and stopApActivator.
     */
    private IThingOptimizedActivator optimizedActivator;
    /**
     * Loaded lazily by ensurePluginLoaded and kept once non-null.
     */
    private IThingDeviceActivatorPlugin activatorPlugin;
    /**
     * Uuid from the last Bluetooth Wi-Fi query; stopBleActivator uses it to stop that device's
     * activation.
     */
    private String bleUuid;
    /**
     * Callback pair of the latest start; activation listeners read it when they fire, so results
     * from an earlier activation reach whichever caller started most recently.
     */
    private DataCallback dataCallback;

    private ActivatorHelpManager() {
    }

    /**
     * Every caller gets the same instance, so AP and Bluetooth flows started from different places
     * share one activator and one dataCallback.
     */
    public static ActivatorHelpManager getInstance() {
        return instance;
    }

    /**
     * Returns false after sending a DEVICEKIT_SERVICE_NULL error when the plugin service cannot be
     * obtained; callers must return at once because the private helpers dereference
     * activatorPlugin.
     */
    private boolean ensurePluginAvailable(ITUNIChannelCallback<ThingPluginResult> channelCallback) {
        ensurePluginLoaded();
        if (activatorPlugin == null) {
            TUNIResultUtil.callbackError(channelCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingActivatorPlugin is null");
            return false;
        }
        return true;
    }

    /**
     * The lookup is retried on every call while the field is null, so a service that becomes
     * available later is still picked up.
     */
    private void ensurePluginLoaded() {
        if (activatorPlugin == null) {
            activatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        }
    }

    /**
     * 停止优化激活器的激活流程
     */
    public void stopOptimizedActivator() {
        // Nulling the activator makes a later AP start or reset report "not query before" until
        // another AP query builds a new one.
        if (optimizedActivator != null) {
            optimizedActivator.stopActivator();
            optimizedActivator = null;
        }
    }

    /**
     * 查询激活的配置信息
     */
    public void queryActivatorConfig(Context context, QueryConfigParam queryConfigParam, final ITUNIChannelCallback<ThingPluginResult<List<WiFiInfo>>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        if (!ensurePluginAvailable(error)) {
            return;
        }

        String pairType = queryConfigParam.pairType;
        // pairType must be "AP" or "WIFI_BLE"; any other value returns without calling either
        // callback.
        switch (pairType) {
            case "AP":
                queryApConfig(context, queryConfigParam, success, error);
                break;
            case "WIFI_BLE":
                queryBleWifiConfig(queryConfigParam, success, error);
                break;
        }
    }

    /**
     * 重置设备
     */
    public void resetActivatorDevice(StopActivatorParam resetDeviceParam, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (!ensurePluginAvailable(error)) {
            return;
        }

        String pairType = resetDeviceParam.pairType;
        switch (pairType) {
            case "AP":
                resetApDevice(success, error);
                break;
            case "WIFI_BLE":
                // For WIFI_BLE the device is identified by the uuid in the parameter, not by the
                // stored bleUuid.
                String bleUid = resetDeviceParam.uuid;
                resetBleDevice(bleUid, success);
                break;
        }
    }

    /**
     * 开始激活设备
     */
    public void startActivator(ActivatorParam param, final ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        if (!ensurePluginAvailable(error)) {
            return;
        }

        String pairType = param.pairType;
        // AP starts need an earlier AP query to have built the activator; WIFI_BLE starts need no
        // earlier call.
        switch (pairType) {
            case "AP":
                startApActivator(param.apActivatorParams, success, error);
                break;
            case "WIFI_BLE":
                startBleWifiActivator(param.bleWifiActivatorParams, success, error);
                break;
        }
    }

    /**
     * Stops the activation for the given pair type and reports success; for AP it also drops the
     * activator and releases the Wi-Fi connection helper.
     */
    public void stopActivator2(StopActivatorParam stopActivatorParam, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        if (!ensurePluginAvailable(error)) {
            return;
        }

        String pairType = stopActivatorParam.pairType;
        switch (pairType) {
            case "AP":
                stopApActivator(success, error);
                break;
            case "WIFI_BLE":
                stopBleWifiActivator(stopActivatorParam.uuid, success, error);
                break;
        }
    }

    /**
     * 释放激活器
     */
    public void releaseActivator() {
        // Same effect as stopOptimizedActivator: the AP activator is stopped and cleared, while
        // Bluetooth activations are left untouched.
        if (optimizedActivator != null) {
            optimizedActivator.stopActivator();
            optimizedActivator = null;
        }
    }


    private void queryApConfig(Context context, QueryConfigParam queryConfigParam, final ITUNIChannelCallback<ThingPluginResult<List<WiFiInfo>>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // An existing activator is reused, so repeated queries stay on the same AP session; a new
        // one is built only when none exists.
        if (optimizedActivator == null) {
            ThingApActivatorBuilder builder =
                    new ThingApActivatorBuilder()
                            .setContext(context);
            optimizedActivator = activatorPlugin.getActivatorInstance().newOptimizedActivator(builder);
        }
        // The timeout arrives in seconds and is passed in milliseconds: 30 becomes 30000, and a
        // null timeout becomes 0.
        ApQueryBuilder apQueryBuilder =
                new ApQueryBuilder.Builder()
                        .setContext(context)
                        .setTimeout(queryConfigParam.timeout == null ? 0L : queryConfigParam.timeout * 1000L)
                        .build();
        optimizedActivator.queryDeviceConfigState(apQueryBuilder, new IThingResultCallback<List<WiFiInfoBean>>() {
            @Override
            public void onSuccess(List<WiFiInfoBean> list) {
                L.i("ActivatorHelpManager", "success");
                // Success data is converted from SDK Wi-Fi beans to the plugin's WiFiInfo list
                // before delivery.
                TUNIResultUtil.callbackSuccessWithData(success, ConvertHelp.convertApWiFiInfos(list));
            }

            @Override
            public void onError(String code, String error1) {
                L.i("ActivatorHelpManager", "error");
                // The SDK's string error code is parsed to an int for the plugin result, so "201"
                // becomes 201.
                replyError(error, Integer.parseInt(code), error1);
            }
        });
    }


    private void queryBleWifiConfig(QueryConfigParam queryConfigParam, final ITUNIChannelCallback<ThingPluginResult<List<WiFiInfo>>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // Stored before the query runs, so stopBleActivator can later stop this device even if no
        // start was ever issued.
        bleUuid = queryConfigParam.bleWifiPairParams.uuid;
        MultiModeQueryBuilder queryBuilder = new MultiModeQueryBuilder.Builder()
                .setHomeId(queryConfigParam.homeId)
                .setTimeout(queryConfigParam.timeout == null ? 0L : queryConfigParam.timeout * 1000L)
                .setScanDeviceBean(ConvertHelp.toScanDeviceBean(queryConfigParam.bleWifiPairParams))
                .build();
        // A multi-mode activator is fetched from the plugin on each call; this class keeps no
        // Bluetooth activator of its own.
        activatorPlugin.getActivator().newMultiModeActivator()
                .queryDeviceConfigState(queryBuilder, new IThingResultCallback<List<com.calverex.smart.android.ble.api.WiFiInfo>>() {
                    @Override
                    public void onSuccess(List<com.calverex.smart.android.ble.api.WiFiInfo> list) {
                        TUNIResultUtil.callbackSuccessWithData(success, ConvertHelp.convertBleWiFiInfos(list));
                    }

                    @Override
                    public void onError(String code, String error1) {
                        replyError(error, Integer.parseInt(code), error1);
                    }
                });
    }


    private void resetApDevice(final ITUNIChannelCallback<ThingPluginResult<Boolean>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // Without a prior AP query there is no activator, so an error is reported.
        if (optimizedActivator == null) {
            L.i("ActivatorHelpManager", "not query before");
            TUNIResultUtil.callbackError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "not query before");
            return;
        }
        optimizedActivator.resetDevice(new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                TUNIResultUtil.callbackSuccessWithData(success, result);
            }

            @Override
            public void onError(String code, String error1) {
                replyError(error, Integer.parseInt(code), error1);
            }
        });
    }


    private void resetBleDevice(String bleUid, ITUNIChannelCallback<ThingPluginResult<Boolean>> result) {
        // Success with true is sent as soon as the reset call returns; no response from the device
        // is awaited.
        activatorPlugin.getActivator().newMultiModeActivator().resetDevice(bleUid);
        TUNIResultUtil.callbackSuccessWithData(result, Boolean.TRUE);
    }

    private void startApActivator(ApActivatorParam params, final ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // AP activation needs the activator created by queryApConfig; otherwise it reports an
        // error and returns.
        if (optimizedActivator == null) {
            L.i("ActivatorHelpManager", "not query before");
            TUNIResultUtil.callbackError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "not query before");
            return;
        }

        // The callback is replaced before the recovery branch so that any result the earlier
        // start's listener reports after the resume reaches this call's callbacks.
        dataCallback = null;
        dataCallback = new DataCallback() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                TUNIResultUtil.callbackSuccessWithData(success, ConvertHelp.toDeviceInfo(deviceBean));
            }

            @Override
            public void onError(String code, String errorMsg) {
                replyError(error, Integer.parseInt(code), errorMsg);
            }
        };
        boolean recovery = params.isRecovery;
        // With isRecovery set, the running activation is resumed with new credentials instead of
        // starting over; no new listener is attached here.
        if (recovery) {
            L.i("ActivatorHelpManager", "recovery activator");
            if (optimizedActivator != null) {
                ApHandlerBean handlerBean =
                        new ApHandlerBean.Builder()
                                .setSsid(params.ssid)
                                .setPassword(params.pwd)
                                .build();
                optimizedActivator.resumeAPConfigWifi(handlerBean);
            }
            return;
        }

        // The timeout is converted from seconds to milliseconds, for example 100 becomes 100000.
        ApActivatorBuilder builder = new ApActivatorBuilder.Builder()
                .setSsid(params.ssid)
                .setPwd(params.pwd)
                .setTimeout(params.timeout * 1000L)
                .setToken(params.token)
                .setSecurityConfig(params.securityConfig)
                .setListener(new IFenriRaActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.i("ActivatorHelpManager", "onError");
                        if (dataCallback != null) {
                            dataCallback.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Intermediate steps are only logged; callers hear only the final success
                        // or error.
                        L.i("ActivatorHelpManager", "step = " + step);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        L.i("ActivatorHelpManager", "activate success");
                        if (dataCallback != null) {
                            dataCallback.onSuccess(devResp);
                        }
                    }
                })
                .build();
        optimizedActivator.startActivator(builder);
    }

    private void startBleWifiActivator(BleWifiActivatorParam bleWifiActivatorParams, final ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // Replaced before the recovery branch for the same reason as in startApActivator.
        dataCallback = null;
        dataCallback = new DataCallback() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                TUNIResultUtil.callbackSuccessWithData(success, ConvertHelp.toDeviceInfo(deviceBean));
            }


            @Override
            public void onError(String code, String errorMsg) {

                replyError(error, Integer.parseInt(code), errorMsg);
            }
        };

        boolean isRecovery = bleWifiActivatorParams.isRecovery;
        if (isRecovery) {
            L.i("ActivatorHelpManager", "recovery ble activator");
            // The resume request goes through a newly obtained multi-mode activator, keyed by uuid
            // and carrying the new ssid and password.
            ResumeActivatorBean resumeActivatorBean =
                    new ResumeActivatorBean.Builder()
                            .setResumeType(0)
                            .setUuid(bleWifiActivatorParams.uuid)
                            .setSsid(bleWifiActivatorParams.ssid)
                            .setPassword(bleWifiActivatorParams.pwd)
                            .build();
            activatorPlugin.getActivator().newMultiModeActivator().resumeActivator(resumeActivatorBean);
            return;
        }

        // The phase-one timeout falls back to the overall timeout when given as 0: timeout 120
        // with phase1Timeout 0 gives 120000 ms, while phase1Timeout 40 gives 40000 ms.
        MultiModeActivatorBuilder builder = new MultiModeActivatorBuilder.Builder()
                .setUuid(bleWifiActivatorParams.uuid)
                .setSsid(bleWifiActivatorParams.ssid)
                .setPwd(bleWifiActivatorParams.pwd)
                .setTimeout(bleWifiActivatorParams.timeout * 1000L)
                .setToken(bleWifiActivatorParams.token)
                .setPhase1Timeout((bleWifiActivatorParams.phase1Timeout.longValue() == 0L ? bleWifiActivatorParams.timeout : bleWifiActivatorParams.phase1Timeout) * 1000L)
                .build();
        activatorPlugin.getActivator().newMultiModeActivator()
                .startOptimizationActivator(builder, new IExtMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean bean) {
                        L.i("ActivatorHelpManager", "activate success");
                        if (dataCallback != null) {
                            dataCallback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error, Object data) {
                        L.i("ActivatorHelpManager", "onFailure");
                        if (dataCallback != null) {
                            // The int failure code is turned into a string here and parsed back to
                            // an int in replyError.
                            dataCallback.onError(String.valueOf(code), error);
                        }
                    }

                    @Override
                    public void onActivatorStatePauseCallback(PauseStateData pauseStateData) {

                    }
                });
    }

    private void stopApActivator(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // Success is reported even when no AP activator exists, so from the caller's view stopping
        // twice behaves like stopping once.
        if (optimizedActivator != null) {
            optimizedActivator.stopActivator();
            optimizedActivator = null;
        }
        TUNIResultUtil.callbackSuccess(success);
        // The Wi-Fi connection helper is released after the success callback has been sent.
        WifiConnectHelper.getInstance().release();
    }


    private void stopBleWifiActivator(String bleId, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // Stops by the uuid given in the parameter and reports success right away without awaiting
        // a result.
        activatorPlugin.getActivator().newMultiModeActivator().stopActivator(bleId);
        TUNIResultUtil.callbackSuccess(success);
    }

    /**
     * Builds a plugin result holding the code as an int and, in innerError, as a string, then
     * sends it to the callback as a fastjson string; a null callback receives nothing.
     */
    private void replyError(ITUNIChannelCallback<ThingPluginResult> call, int errorCode, String errorMsg) {
        ThingPluginResult pluginResult = new ThingPluginResult<>();
        pluginResult.errorCode = errorCode;
        pluginResult.errorMsg = errorMsg;

        ThingPluginResult.ExtBean extBean = new ThingPluginResult.ExtBean();
        extBean.errorCode = String.valueOf(errorCode);
        extBean.errorMsg = errorMsg;
        pluginResult.innerError = extBean;

        if (call != null) {
            call.onCallback(JSON.toJSONString(pluginResult));
        }
    }

    public void stopBleActivator() {
        // Needs no plugin load: it acts only if the plugin was already loaded and a Bluetooth
        // query stored a uuid, and otherwise does nothing.
        if (activatorPlugin != null && !TextUtils.isEmpty(bleUuid)) {
            activatorPlugin.getActivator().newMultiModeActivator().stopActivator(bleUuid);
        }
    }

    /**
     * Bridge from the SDK listeners to the channel callbacks of the latest start; error codes are
     * carried as strings here.
     */
    interface DataCallback {
        void onSuccess(DeviceBean devResp);

        void onError(String errorCode, String errorMsg);
    }
}

/*
 * Bridges calls from a plugin container to a camera implementation object built once in the
 * constructor by TUNIFactory and held in impl. Each request arrives as a parameter bean plus a
 * success and an error callback. The bean is unpacked into arguments, a map or a fastjson
 * JSONObject and handed to impl. Where impl answers with a JSON string, a wrapper callback parses
 * it with fastjson, takes the "data" field, copies it into a typed model and returns it through
 * TUNIResultUtil. Lifecycle hooks are relayed to impl, a few capability queries are answered
 * locally, and the on* methods post payloads to TUNIEventBus under names starting with
 * "TUNIIPCCameraManager.".
 */
package com.calverex.smart.plugin.tuniipccameramanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ttt.TUNIFactory;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniipccameramanager.bean.AudioEffectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraConfig;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraConfigParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraCrosslineFrameSettingParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraCrosslineGetParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraSmartFrameCommonParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraSmartFrameGetParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraSmartFrameSettingParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraTalkModeParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CloudPlayBackDownloadSuccessModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectedResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectingResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CurrentSupportedTalkModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CurrentSupportedTalkParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeleteImageParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeviceSupportUploadLogParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeviceUploadLogParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeviceUploadLogResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DisConnectResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadCloudVideoParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadEncryptionImageParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadMessageVideoFinishedModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadMessageVideoProgressModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadResourceParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadVideoParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadVideoParamsV2;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadVideoSuccessModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DpsPublish;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableAudioAECParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableAudioAGCParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableAudioNSParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableVoiceEffectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IPCLogModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IdentifyBirdLoadingUIParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IdentifyBirdViewActionTriggerEvent;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IdentifyingBirdsParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.LastAudioEffectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.MediaDeviceModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.OpenFloatWindowParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.PanelDebugLogBody;
import com.calverex.smart.plugin.tuniipccameramanager.bean.RecognizeBirdSuccessModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.RemoveSnapshotParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ShareResourceParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SnapshootToSandboxParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SnapshootToSandboxResponse;
import com.calverex.smart.plugin.tuniipccameramanager.bean.StringCallbackClass;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportFloatWindowModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportFloatWindowParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportedTalkModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportedTalkParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.UploadAIFeatureImageParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.UploadAIFeatureImageResponse;
import com.calverex.smart.plugin.tuniipccameramanager.bean.VideoBitRateModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.VideoBitrateParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.WakeUpDoorBellModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.cloudPlayBackDownloadProgressBody;
import com.calverex.smart.plugin.tunifilemanager.manager.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the spec interface by delegation: almost no camera logic lives here, only argument
 * unpacking, result reshaping and a few locally answered capability flags.
 */
public class TUNIIPCCameraManager extends ThingBaseUniPlugin implements ITUNIIPCCameraManagerSpec {

    /**
     * Assigned once in the constructor and never reassigned. Most methods check it for null first,
     * and in that case neither success nor error is invoked, so the caller gets no reply at all.
     */
    private ITTTCameraManager impl;

    /**
     * Relays the container's destroy event so impl can release whatever it holds; nothing else is
     * torn down here.
     */
    @Override
    public void onContainerDestroy() {
        if (impl != null) {
            impl.onContainerDestroy();
        }
    }

    /**
     * The base class receives the context first, which is what getUniContext() and this.context
     * later return for event posting; the same context is then given to TUNIFactory to build impl.
     */
    public TUNIIPCCameraManager(TUNIContext context) {
        super(context);
        impl = TUNIFactory.create(context);
    }


    /**
     * Relays the pause event unchanged; this class keeps no state of its own to pause.
     */
    @Override
    public void onContainerPause() {
        if (impl != null) {
            impl.onContainerPause();
        }
    }

    /**
     * Relays the resume event unchanged, mirroring onContainerPause.
     */
    @Override
    public void onContainerResume() {
        if (impl != null) {
            impl.onContainerResume();
        }
    }


    /**
     * Passes request code, result code and Intent through untouched, so any result-code handling
     * lives in impl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (impl != null) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The answer is whatever impl.hasContainer reports; both callbacks are handed over as they
     * are, with no reshaping of the result.
     */
    @Override
    public void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.hasContainer(success, error);
        }
    }

    public void publishDps(@NonNull DpsPublish params,
                           ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                           ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.publishDpsForOffline(params.deviceId, params.dps, params.mode, params.options, success, error);
        }
    }

    /**
     * The bean is flattened into a map with the keys devId, lineType, value and openState, and
     * only the map reaches impl, so a field added to the bean has no effect until it is also put
     * into the map.
     */
    @Override
    public void updateCameraCrosslineFrame(@NonNull CameraCrosslineFrameSettingParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("devId", params.devId);
            map.put("lineType", params.lineType);
            map.put("value", params.value);
            map.put("openState", params.openState);
            impl.updateLineCrossMdConfigSync(map, success, error);
        }
    }

    /**
     * Asks impl with a map holding only devId, then reshapes the reply in a wrapper callback;
     * errors go straight to the caller's error callback.
     */
    @Override
    public void getCameraCrosslineFrame(@NonNull CameraSmartFrameCommonParams params, ITUNIChannelCallback<ThingPluginResult<CameraCrosslineGetParams>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("devId", params.devId);
            impl.getLineCrossMdConfigSync(map, new ITUNIChannelCallback<ThingPluginResult<JSONObject>>() {
                @Override
                public void onResult(String result) {
                    // Two-stage parse: the whole reply is read as a JSONObject, then its "data"
                    // member is taken back out as JSON text and bound to CameraCrosslineGetParams.
                    // For example {"data":{"lineType":1}} yields the text {"lineType":1}, which
                    // fastjson maps onto the bean's fields by name.
                    JSONObject resultJson = JSON.parseObject(result, JSONObject.class);
                    String resultStr = resultJson.getString("data");
                    CameraCrosslineGetParams model = JSON.parseObject(resultStr, CameraCrosslineGetParams.class);
                    TUNIResultUtil.sendSuccessData(success, model);
                }
            }, error);
        }
    }

    /**
     * Same flattening as updateCameraCrosslineFrame, except the second key is frameType instead of
     * lineType, and the map goes to updateMotionLevelMdConfigSync.
     */
    @Override
    public void updateCameraSmartFrame(@NonNull CameraSmartFrameSettingParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("devId", params.devId);
            map.put("frameType", params.frameType);
            map.put("value", params.value);
            map.put("openState", params.openState);
            impl.updateMotionLevelMdConfigSync(map, success, error);
        }
    }

    /**
     * Mirrors getCameraCrosslineFrame: a devId-only map goes to getMotionLevelMdConfigSync.
     */
    @Override
    public void getCameraSmartFrame(@NonNull CameraSmartFrameCommonParams params, ITUNIChannelCallback<ThingPluginResult<CameraSmartFrameGetParams>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("devId", params.devId);
            impl.getMotionLevelMdConfigSync(map, new ITUNIChannelCallback<ThingPluginResult<JSONObject>>() {
                @Override
                public void onResult(String result) {
                    // The "data" member is read as text and re-parsed into
                    // CameraSmartFrameGetParams, exactly as in the crossline variant.
                    JSONObject resultJson = JSON.parseObject(result, JSONObject.class);
                    String resultStr = resultJson.getString("data");
                    CameraSmartFrameGetParams model = JSON.parseObject(resultStr, CameraSmartFrameGetParams.class);
                    TUNIResultUtil.sendSuccessData(success, model);
                }
            }, error);
        }
    }

    /**
     * Forwards the device id and effect type to setDoorbellAudioEffect; the effect value is not
     * checked here.
     */
    @Override
    public void enableVoiceEffect(@NonNull EnableVoiceEffectModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.setDoorbellAudioEffect(model.deviceId, model.effectType, success, error);
        }
    }

    /**
     * Connection setup is entirely impl's connectIPC; the result is passed through as impl
     * produces it.
     */
    @Override
    public void connect(@NonNull ConnectModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.connectIPC(model.deviceId, success, error);
        }
    }

    /**
     * Disconnection is done by closeLanConnect for the given device, with results passed through
     * unchanged.
     */
    @Override
    public void disConnect(@NonNull ConnectModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.closeLanConnect(model.deviceId, success, error);
        }
    }

    /**
     * Forwards the device id to impl's createMediaDevice with both callbacks unchanged.
     */
    @Override
    public void createMediaDevice(@NonNull MediaDeviceModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        impl.createMediaDevice(model.deviceId, success, error);
    }

    @Override
    public void destroyMediaDevice(@NonNull MediaDeviceModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Counterpart of createMediaDevice, forwarding the same device id to destroyMediaDevice.
        impl.destroyMediaDevice(model.deviceId, success, error);
    }

    /**
     * impl answers with a plain Boolean in "data"; the wrapper moves it into
     * ConnectingResultModel.isConnecting so the caller receives an object instead of a bare flag.
     */
    @Override
    public void isConnecting(@NonNull ConnectModel model, ITUNIChannelCallback<ThingPluginResult<ConnectingResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.isDeviceConnecting(model.deviceId, new ITUNIChannelCallback<ThingPluginResult<Boolean>>() {
                @Override
                public void onResult(String result) {
                    JSONObject resultJo = JSON.parseObject(result, JSONObject.class);
                    ConnectingResultModel result_module = new ConnectingResultModel();
                    result_module.isConnecting = resultJo.getBoolean("data");
                    TUNIResultUtil.sendSuccessData(success, result_module);
                }
            }, error);
        }
    }

    /**
     * Waking the doorbell is done by starting impl's startMqttWebRtc for the device; success and
     * error are passed through.
     */
    @Override
    public void wakeUpDoorBell(@NonNull WakeUpDoorBellModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.startMqttWebRtc(model.deviceId, success, error);
        }
    }

    /**
     * The params bean is not read: impl's float-window check takes no device id, so the answer
     * does not depend on the device.
     */
    @Override
    public void isSupportFloatWindow(@NonNull SupportFloatWindowParams params, ITUNIChannelCallback<ThingPluginResult<SupportFloatWindowModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.isSupportFloatWindow(new ITUNIChannelCallback<ThingPluginResult<Boolean>>() {
                @Override
                public void onResult(String result) {
                    // The Boolean "data" is wrapped into SupportFloatWindowModel.isSupport before
                    // being returned.
                    JSONObject resultJo = JSON.parseObject(result, JSONObject.class);
                    Boolean data = resultJo.getBoolean("data");
                    SupportFloatWindowModel model = new SupportFloatWindowModel();
                    model.isSupport = data;
                    TUNIResultUtil.sendSuccessData(success, model);
                }
            }, error);
        }
    }

    /**
     * Only the device id is taken from the bean; opening the window and reporting the outcome are
     * up to openCameraFloatWindow.
     */
    @Override
    public void openFloatWindow(@NonNull OpenFloatWindowParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.openCameraFloatWindow(params.deviceId, success, error);
        }
    }

    /**
     * Pure pass-through of both callbacks; the answer comes from impl without reshaping.
     */
    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.isSupportFullScreen(success, error);
        }
    }

    /**
     * Unlike isConnecting, the Boolean result is not wrapped in a model: impl's callback output
     * reaches success directly.
     */
    @Override
    public void isDeviceSupportUploadLog(@NonNull DeviceSupportUploadLogParams params, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.isDeviceSupportUploadLog(params.deviceId, success, error);
        }
    }

    /**
     * Passes the device id and a single imagePath to deleteLocalFileSync; deleting and reporting
     * are impl's job.
     */
    @Override
    public void deleteImages(@NonNull DeleteImageParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.deleteLocalFileSync(params.deviceId, params.imagePath, success, error);
        }
    }

    /**
     * Answered locally without impl: success is sent with no data, and the error callback is never
     * used.
     */
    @Override
    public void isSupportWonderfulMoment(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Same local answer as isSupportWonderfulMoment: a bare success.
     */
    @Override
    public void isSupportAICloud(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Unlike the bare sendSuccess answers, this builds a result whose data is true, serialises it
     * with fastjson and calls success directly; a null success callback is skipped.
     */
    @Override
    public void isSupportScreenIPCCustomWallpaper(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        result.data = true;
        if (success != null) {
            success.onResult(JSON.toJSONString(result));
        }
    }

    /**
     * Same local true-valued answer as isSupportScreenIPCCustomWallpaper.
     */
    @Override
    public void isSupportDoorLockAOV(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        result.data = true;
        if (success != null) {
            success.onResult(JSON.toJSONString(result));
        }
    }

    /**
     * Local bare success like isSupportWonderfulMoment; no device check is made.
     */
    @Override
    public void isSupportBirdFeeder(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    @Override
    public void isDisConnect(@NonNull ConnectModel params, ITUNIChannelCallback<ThingPluginResult<DisConnectResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {

    }

    /**
     * Local answer whose data is true, built the same way as the wallpaper and door-lock flags.
     */
    @Override
    public void isSupportPlaybackV2(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        result.data = true;
        if (success != null) {
            success.onResult(JSON.toJSONString(result));
        }
    }

    /**
     * impl's Boolean "data" is copied into ConnectedResultModel.isConnected, the same reshaping
     * isConnecting uses.
     */
    @Override
    public void isConnected(@NonNull ConnectModel model, ITUNIChannelCallback<ThingPluginResult<ConnectedResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.isConnected(model.deviceId, new ITUNIChannelCallback<ThingPluginResult<Boolean>>() {
                @Override
                public void onResult(String result) {
                    JSONObject jsonObject = JSON.parseObject(result, JSONObject.class);
                    Boolean isConnect = jsonObject.getBoolean("data");
                    ConnectedResultModel connectedResultModel = new ConnectedResultModel();
                    connectedResultModel.isConnected = isConnect;
                    TUNIResultUtil.sendSuccessData(success, connectedResultModel);
                }
            }, error);
        }
    }

    /**
     * Uses a listener instead of channel callbacks: impl reports through onCameraUploadLogResult
     * with a boolean code and an extra-info map, and the two callbacks are chosen here from that
     * code.
     */
    @Override
    public void uploadDeviceLog(@NonNull DeviceUploadLogParams params, ITUNIChannelCallback<ThingPluginResult<DeviceUploadLogResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.deliverUploadLogCmd(params.deviceId, params.timeout, new CameraUploadLogListener() {
                @Override
                public void onCameraUploadLogResult(String devId, boolean code, Map<String, Object> obj) {
                    // On true the device id, the flag and the map are returned together; on false
                    // the map is discarded and a fixed DEVICEKIT_PUBLISH_MQTT_ERROR is sent
                    // instead.
                    if (code) {
                        DeviceUploadLogResultModel deviceUploadLogResultModel = new DeviceUploadLogResultModel();
                        deviceUploadLogResultModel.deviceId = devId;
                        deviceUploadLogResultModel.result = code;
                        deviceUploadLogResultModel.extInfo = obj;
                        TUNIResultUtil.sendSuccessData(success, deviceUploadLogResultModel);
                    } else {
                        TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR);
                    }
                }
            });
        }
    }

    /**
     * App log upload needs no device; impl's uploadDebugLog does the work and replies directly.
     */
    @Override
    public void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.uploadDebugLog(success, error);
        }
    }

    /**
     * Runs the same impl query as getCurrentSupportedTalkMode, but reads "data" with getBoolean,
     * so the caller receives a flag in SupportedTalkModel.isSupport instead of the numeric mode.
     */
    @Override
    public void isSupportedTalk(@NonNull SupportedTalkParams params, ITUNIChannelCallback<ThingPluginResult<SupportedTalkModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.getCurrentSupportedTalkMode(params.deviceId, new ITUNIChannelCallback<ThingPluginResult<Integer>>() {
                @Override
                public void onResult(String result) {
                    JSONObject resultJo = JSON.parseObject(result, JSONObject.class);
                    Boolean data = resultJo.getBoolean("data");
                    SupportedTalkModel model = new SupportedTalkModel();
                    model.isSupport = data;
                    TUNIResultUtil.sendSuccessData(success, model);
                }
            }, error);
        }
    }

    /**
     * "data" is read as an Integer and returned as LastAudioEffectModel.effectType, the same value
     * type that enableVoiceEffect sends.
     */
    @Override
    public void getLastAudioEffect(@NonNull AudioEffectModel model, ITUNIChannelCallback<ThingPluginResult<LastAudioEffectModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.getLastAudioEffect(model.deviceId, new ITUNIChannelCallback<ThingPluginResult<Integer>>() {
                @Override
                public void onResult(String result) {
                    JSONObject resultJo = JSON.parseObject(result, JSONObject.class);
                    Integer data = resultJo.getInteger("data");
                    LastAudioEffectModel lastAudioEffectModel = new LastAudioEffectModel();
                    lastAudioEffectModel.effectType = data;
                    TUNIResultUtil.sendSuccessData(success, lastAudioEffectModel);
                }
            }, error);
        }
    }

    /**
     * Packs devId and mode into a map and sends it to impl's setMotionSensitivity.
     */
    @Override
    public void updateCameraAudioMode(@NonNull CameraTalkModeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("devId", params.devId);
            map.put("mode", params.mode);
            impl.setMotionSensitivity(map, success, error);
        }
    }

    /**
     * The whole bean is serialised into a JSONObject, so its field names become keys for impl, and
     * the device id is also passed separately.
     */
    @Override
    public void startDownloadMessageVideoForComposition(@NonNull DownloadVideoParamsV2 params, ITUNIChannelCallback<ThingPluginResult<DownloadVideoSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.startDownloadVideoMessageV2((JSONObject) JSON.toJSON(params), params.deviceId, new ITUNIChannelCallback<ThingPluginResult<JSONObject>>() {
                @Override
                public void onResult(String resultStr) {
                    // Logs the raw reply before parsing, so the text is visible even if the
                    // following parse fails.
                    L.e("startDownloadMessageVideoForComposition", "startDownloadMessageVideoForComposition" + resultStr);
                    JSONObject resultJo = JSON.parseObject(resultStr, JSONObject.class);
                    JSONObject jsonObject = resultJo.getJSONObject("data");
                    // The download's location is taken from data.path in the reply, for example
                    // {"data":{"path":"/a/b/clip.mp4"}}.
                    String path = jsonObject.getString("path");

                    // copy the video into the container's tmp directory so it can be addressed as thingfile://tmp/
                    File file = new File(path);
                    // The copy keeps the source file's name in the container cache directory, so
                    // /a/b/clip.mp4 becomes <cacheDir>/clip.mp4. The thingfile path built below
                    // uses the same name, and the two must stay in step.
                    String newPath = new File(getUniContext().getExtraEnv().getCacheDir(), file.getName()).getAbsolutePath();
                    FileUtils.copyFile(path, newPath);

                    // path still points at impl's original file, not the copy; only thingfilePath
                    // refers to the cached copy.
                    DownloadVideoSuccessModel successModel = new DownloadVideoSuccessModel();
                    successModel.path = path;
                    successModel.thingfilePath = "thingfile://tmp/" + file.getName();
                    TUNIResultUtil.sendSuccessData(success, successModel);
                }
            }, error);
        }
    }

    /**
     * Turning debug logging on goes to openDebugLog for the device.
     */
    @Override
    public void enableDebugLog(@NonNull CameraConfigParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.openDebugLog(params.deviceId, success, error);
        }
    }

    /**
     * Turning it off goes to a different impl method, debuggingLogOffSync, so the two switches are
     * not symmetric calls.
     */
    @Override
    public void disableDebugLog(@NonNull CameraConfigParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.debuggingLogOffSync(params.deviceId, success, error);
        }
    }

    /**
     * Same serialisation of the bean as the composition variant, but the reply is ignored and
     * success is sent with no data, so no file path comes back from this call.
     */
    @Override
    public void startDownloadMessageVideo(@NonNull DownloadVideoParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            JSONObject jsonObject = (JSONObject) JSON.toJSON(params);
            impl.startDownloadVideoMessage(jsonObject, params.deviceId, new ITUNIChannelCallback<ThingPluginResult<JSONObject>>() {
                @Override
                public void onResult(String result) {
                    TUNIResultUtil.sendSuccess(success);
                }
            }, error);
        }
    }

    /**
     * Closing the bird view is handled by impl's dismissScanDialog; both callbacks are passed
     * through.
     */
    @Override
    public void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.dismissScanDialog(success, error);
        }
    }

    /**
     * Posts the progress model as event "TUNIIPCCameraManager.onDownloadMessageVideoProgress" and
     * drops it silently when no context is available.
     */
    @Override
    public void onDownloadMessageVideoProgress(DownloadMessageVideoProgressModel stringCallbackClass) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoProgress", stringCallbackClass);
        }
    }

    /**
     * Same pattern as the progress event, under the name ending in onDownloadMessageVideoFinished.
     */
    @Override
    public void onDownloadMessageVideoFinished(DownloadMessageVideoFinishedModel stringCallbackClass) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoFinished", stringCallbackClass);
        }
    }

    /**
     * Takes no device id, so the cancellation target is whatever download impl currently tracks.
     */
    @Override
    public void cancelDownloadMessageVideo(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.cancelDownloadVideoMessageAttachment(success, error);
        }
    }

    /**
     * Unlike cancelDownloadMessageVideo, this cancellation is scoped to a device id.
     */
    @Override
    public void cancelDownloadCloudPlayBack(@NonNull CameraConfigParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.cancelDownloadCloudPlayBack(params.deviceId, success, error);
        }
    }

    /**
     * The serialised bean is the only argument besides the callbacks, so the device must be
     * carried inside it; the reply's data.path is returned as is, with no cache copy or thingfile
     * path.
     */
    @Override
    public void downloadCloudPlayBack(@NonNull DownloadCloudVideoParams params, ITUNIChannelCallback<ThingPluginResult<CloudPlayBackDownloadSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.downloadCloudPlayBack((JSONObject) JSON.toJSON(params), new ITUNIChannelCallback<ThingPluginResult<JSONObject>>() {
                @Override
                public void onResult(String resultStr) {
                    JSONObject resultJo = JSON.parseObject(resultStr, JSONObject.class);
                    JSONObject jsonObject = resultJo.getJSONObject("data");
                    String path = jsonObject.getString("path");
                    CloudPlayBackDownloadSuccessModel model1 = new CloudPlayBackDownloadSuccessModel();
                    model1.path = path;
                    TUNIResultUtil.sendSuccessData(success, model1);
                }
            }, error);
        }
    }

    /**
     * Posts cloud playback progress under "TUNIIPCCameraManager.onCloudPlayBackDownloadProgress",
     * guarded by the same context check.
     */
    @Override
    public void onCloudPlayBackDownloadProgress(cloudPlayBackDownloadProgressBody body) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onCloudPlayBackDownloadProgress", body);
        }
    }

    /**
     * Uses an untyped callback, and the reply string is not parsed: the whole raw text goes into
     * RecognizeBirdSuccessModel.result, so the caller must decode it.
     */
    @Override
    public void startIdentifyingBirds(@NonNull IdentifyingBirdsParams params, ITUNIChannelCallback<ThingPluginResult<RecognizeBirdSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.disconnectBirdCameraConnectWithScan(params.deviceId, params.identifier, new ITUNIChannelCallback() {
                @Override
                public void onResult(String result) {
                    RecognizeBirdSuccessModel model = new RecognizeBirdSuccessModel();
                    model.result = result;
                    TUNIResultUtil.sendSuccessData(success, model);
                }
            }, error);
        }
    }

    /**
     * Forwards the same device id and identifier pair that startIdentifyingBirds uses.
     */
    @Override
    public void cancelIdentifyingBirds(@NonNull IdentifyingBirdsParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.cancelBirdIdentity(params.deviceId, params.identifier, success, error);
        }
    }

    /**
     * Same impl query as isSupportedTalk, but "data" is kept as an Integer and returned as
     * talkbackMode.
     */
    @Override
    public void getCurrentSupportedTalkMode(@NonNull CurrentSupportedTalkParams params, ITUNIChannelCallback<ThingPluginResult<CurrentSupportedTalkModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.getCurrentSupportedTalkMode(params.deviceId, new ITUNIChannelCallback<ThingPluginResult<Integer>>() {
                @Override
                public void onResult(String result) {
                    JSONObject resultJo = JSON.parseObject(result, JSONObject.class);
                    Integer data = resultJo.getInteger("data");
                    CurrentSupportedTalkModel currentSupportedTalkModel = new CurrentSupportedTalkModel();
                    currentSupportedTalkModel.talkbackMode = data;
                    TUNIResultUtil.sendSuccessData(success, currentSupportedTalkModel);
                }
            }, error);
        }
    }

    /**
     * Checks and uses the base class's context field directly instead of getUniContext(); it is
     * also called from showIdentifyingBirdView to turn one error code into an event.
     */
    @Override
    public void onIdentifyingBirdViewActionTrigger(IdentifyBirdViewActionTriggerEvent model) {
        if (this.context != null) {
            TUNIEventBus.postData(this.context, "TUNIIPCCameraManager.onIdentifyingBirdViewActionTrigger", model);
        }
    }

    /**
     * Posts each debug-log hit under "TUNIIPCCameraManager.onDebugLogHit" when a context exists.
     */
    @Override
    public void onDebugLogHit(PanelDebugLogBody panelDebugLogBody) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", panelDebugLogBody);
        }
    }

    public void showIdentifyingBirdView(@NonNull IdentifyBirdLoadingUIParams params,
                                        ITUNIChannelCallback<ThingPluginResult> resultSuccess,
                                        ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.startBirdIdentifyWithScan(
                    params.identifier,
                    params.deviceId,
                    params.theme,
                    params.scannerColor,
                    resultSuccess,
                    resultStr -> {
                        // The error callback's payload is parsed as a ThingPluginResult. Only
                        // error code -2910 is forwarded as an action trigger with index 0; every
                        // other error is passed on to the caller's error callback.
                        ThingPluginResult<Object> obj = JSON.parseObject(resultStr, ThingPluginResult.class);
                        // error code -2910 is forwarded as an action trigger with index 0
                        if (obj != null && obj.errorCode == -2910) {
                            // The event takes the request's device id, so listeners can tell which
                            // device's view produced it.
                            IdentifyBirdViewActionTriggerEvent action = new IdentifyBirdViewActionTriggerEvent();
                            action.deviceId = params.deviceId;
                            action.index = 0;
                            onIdentifyingBirdViewActionTrigger(action);
                        } else if (resultError != null) {
                            resultError.onResult(resultStr);
                        }
                    }
            );
        }
    }

    /**
     * Empty or null businessType and contentType are replaced by defaults, so for example a
     * request with only a filePath is sent as "aiBirdIdentify" with "image/jpeg".
     */
    @Override
    public void uploadAIFeatureImage(@NonNull UploadAIFeatureImageParams params, ITUNIChannelCallback<ThingPluginResult<UploadAIFeatureImageResponse>> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            String bussinessType = TextUtils.isEmpty(params.businessType) ? "aiBirdIdentify" : params.businessType;
            String contentType = TextUtils.isEmpty(params.contentType) ? "image/jpeg" : params.contentType;
            impl.uploadAIFeatureImage(params.deviceId, params.taskId, bussinessType, contentType, params.filePath, resultStr -> {
                // The reply is parsed generically, so data arrives as a fastjson object;
                // toString() turns it back into JSON text, which is bound to ImageUrlGetBean and
                // its five values are copied into the response.
                ThingPluginResult<Object> pluginResult = JSON.parseObject(resultStr, ThingPluginResult.class);
                ImageUrlGetBean imageUrlGetBean = JSON.parseObject(pluginResult.data.toString(), ImageUrlGetBean.class);
                UploadAIFeatureImageResponse response = new UploadAIFeatureImageResponse();
                response.filePath = imageUrlGetBean.getFilePath();
                response.bucket = imageUrlGetBean.getBucket();
                response.requestNo = imageUrlGetBean.getRequestNo();
                response.url = imageUrlGetBean.getUrl();
                response.secretKey = imageUrlGetBean.getSecretKey();
                TUNIResultUtil.sendSuccessData(resultSuccess, response);
            }, resultError);
        }
    }

    /**
     * Answered without impl: the only field filled is supportedAudioMode, read from stored
     * preferences, and success is always sent.
     */
    @Override
    public void obtainCameraConfig(@NonNull CameraConfigParams params, ITUNIChannelCallback<ThingPluginResult<CameraConfig>> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        CameraConfig response = new CameraConfig();
        response.supportedAudioMode = supportedAudioMode(params.deviceId);
        TUNIResultUtil.sendSuccessData(resultSuccess, response);
    }


    @WorkerThread
    @Override
    public void enableAudioNS(@NonNull EnableAudioNSParams params, ITUNIChannelCallback<ThingPluginResult> resultSuccess,
                              ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.setAudioNS(params.deviceId, params.enable, resultSuccess, resultError);
        }
    }

    /**
     * Same contract as enableAudioNS, but for echo cancellation through setAudioAEC.
     */
    @WorkerThread
    @Override
    public void enableAudioAEC(@NonNull EnableAudioAECParams params, ITUNIChannelCallback<ThingPluginResult> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.setAudioAEC(params.deviceId, params.enable, resultSuccess, resultError);
        }
    }

    /**
     * Same contract again, for gain control through setAudioAGC.
     */
    @WorkerThread
    @Override
    public void enableAudioAGC(@NonNull EnableAudioAGCParams params, ITUNIChannelCallback<ThingPluginResult> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.setAudioAGC(params.deviceId, params.enable, resultSuccess, resultError);
        }
    }

    /**
     * Reads "callmode" from preferences keyed by devId, with -1 when absent, and clamps below at
     * 0. For example a missing entry gives -1 then 0, a stored 2 stays 2, and a stored -3 becomes
     * 0.
     */
    private int supportedAudioMode(String devId) {
        SharedPreferencesUtil spUtil = new SharedPreferencesUtil(getActivity(), devId);
        return Math.max(spUtil.getInt("callmode", -1), 0);
    }

    /**
     * Non-empty text is logged locally with the prefix "IPC_RN_" and a yyyy-MM-dd HH:mm:ss
     * timestamp, and sent to StateServiceUtil with the prefix but no timestamp. Null or empty text
     * yields INCORRECT_PARAM and nothing is logged.
     */
    @Override
    public void ipcTTTOperatorLog(@NonNull IPCLogModel params, ITUNIChannelCallback<ThingPluginResult> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (!TextUtils.isEmpty(params.ipcLogString)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            L.log("TRCTCameraManager", "IPC_RN_" + params.ipcLogString + "  （" + dateFormat.format(new Date()) + ")");
            StateServiceUtil.sendNativeLog("IPC_RN_" + params.ipcLogString);
            TUNIResultUtil.sendSuccess(resultSuccess);
        } else {
            TUNIResultUtil.sendPluginError(resultError, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    /**
     * impl reports the bitrate as a string in "data"; the wrapper only normalises its form before
     * returning it in VideoBitRateModel.kbps.
     */
    @Override
    public void getVideoBitrateKbps(@NonNull VideoBitrateParams params, ITUNIChannelCallback<ThingPluginResult<VideoBitRateModel>> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.getDeviceBitRate(
                    params.deviceId,
                    new ITUNIChannelCallback<ThingPluginResult<String>>() {
                        @Override
                        public void onResult(String resultStr) {
                            String kbps = JSON.parseObject(resultStr, JSONObject.class).getString("data");
                            // A value containing a dot is parsed as a float and cast to int, which
                            // truncates toward zero: "512.8" becomes "512". "1024" stays
                            // unchanged, and null or empty is passed through as is.
                            if (!TextUtils.isEmpty(kbps) && kbps.contains(".")) {
                                kbps = String.valueOf((int) Float.parseFloat(kbps));
                            }
                            VideoBitRateModel response = new VideoBitRateModel();
                            response.kbps = kbps;
                            TUNIResultUtil.sendSuccessData(resultSuccess, response);
                        }
                    },
                    resultError
            );
        }
    }

    /**
     * Hands the device, file type, url, local path and key to shareDownloadFile; impl's reply text
     * is ignored and success carries no data.
     */
    @Override
    public void shareResourceBySystem(@NonNull ShareResourceParams params, ITUNIChannelCallback<ThingPluginResult> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.shareDownloadFile(
                    params.deviceId,
                    params.fileType,
                    params.url,
                    params.filePath,
                    params.secretKey,
                    resultStr -> {
                        TUNIResultUtil.sendSuccess(resultSuccess);
                    },
                    resultError
            );
        }
    }

    /**
     * Uses shareSnapshot with no local file path, unlike shareResourceBySystem; again the reply is
     * ignored and a bare success is sent.
     */
    @Override
    public void downloadResourceToPhoneAlbum(@NonNull DownloadResourceParams params, ITUNIChannelCallback<ThingPluginResult> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.shareSnapshot(
                    params.deviceId,
                    params.fileType,
                    params.url,
                    params.secretKey,
                    resultStr -> {
                        TUNIResultUtil.sendSuccess(resultSuccess);
                    },
                    resultError
            );
        }
    }

    /**
     * impl calls back with the resulting file path as plain text, not JSON, so it is copied
     * straight into the response; nothing is sent when success is null.
     */
    @Override
    public void snapshootToSandbox(@NonNull SnapshootToSandboxParams params, ITUNIChannelCallback<ThingPluginResult<SnapshootToSandboxResponse>> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.snapshot(
                    params.deviceId,
                    params.filePath,
                    filePath -> {
                        if (resultSuccess != null) {
                            SnapshootToSandboxResponse response = new SnapshootToSandboxResponse();
                            response.filePath = filePath;
                            TUNIResultUtil.sendSuccessData(resultSuccess, response);
                        }
                    },
                    resultError
            );
        }
    }

    @Override
    public void removeSnapshootFromSandbox(@NonNull RemoveSnapshotParams params, ITUNIChannelCallback<ThingPluginResult> resultSuccess, ITUNIChannelCallback<ThingPluginResult> resultError) {
        if (impl != null) {
            impl.getDevIPCInfoSync(
                    params.deviceId,
                    resultSuccess,
                    resultError
            );
        }
    }

    /**
     * The key and file name are passed to snapshotPhoto; its reply string is used unparsed as the
     * returned path, and a null success callback is skipped.
     */
    @Override
    public void downloadEncryptionImage(@NonNull DownloadEncryptionImageParams params, ITUNIChannelCallback<ThingPluginResult<StringCallbackClass>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.snapshotPhoto(params.deviceId, params.url, params.encryptKey, params.fileName, new ITUNIChannelCallback<ThingPluginResult>() {
                @Override
                public void onResult(String resultStr) {
                    if (success != null) {
                        StringCallbackClass obj = new StringCallbackClass();
                        obj.path = resultStr;
                        TUNIResultUtil.sendSuccessData(success, obj);
                    }
                }
            }, error);
        }
    }
}

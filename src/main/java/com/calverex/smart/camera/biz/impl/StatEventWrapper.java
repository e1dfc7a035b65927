/*
 * Implements the stat-event interfaces of the P2P toolkit, the camera toolkit and the camera SDK
 * by queuing reports onto one background thread. That thread forwards each report to StatService,
 * to the device operator's reportLog, or to LogUploaderService. Most send methods check
 * isReportEnabled on the caller's thread, which needs both a StatService and the enabled flag,
 * before posting work to the shared executor. A foreground listener registered in the constructor
 * keeps a flag, and every parameterised report stamps that flag as isForeground. The trace-id
 * helpers build ids from a prefix, the device id and the current time.
 */
package com.calverex.smart.camera.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.bean.CameraLinkLogBean;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.chaos.middleware.log.CameraLinkLogUtil;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.SdkAppUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ThingRequireApi
public class StatEventWrapper implements IStatEvent, com.calverex.smart.camera.toolkit.api.IStatEvent, ICameraStatEvent {

    /**
     * Static, so all instances share one thread named IPCCameraLog, and queued reports run one at
     * a time in submission order.
     */
    private static final ExecutorService executor;

    /**
     * When this lookup returns null, isReportEnabled is false and the StatService-backed send
     * methods queue nothing.
     */
    protected final StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());

    protected final LogUploaderService logUploader = (LogUploaderService) MicroContext.getServiceManager().getService(LogUploaderService.class.getName());

    private boolean enabled = true;

    static {
        executor = Executors.newSingleThreadExecutor(StatEventWrapper::newLogThread);
    }

    protected final AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.getServiceManager().getService(AbsCameraUiService.class.getName());

    /**
     * Read on the executor thread when a task runs, so a report records the state at run time, not
     * at post time.
     */
    private boolean foreground = true;
    /**
     * Kept in a field because the service holds it only weakly; this keeps it reachable for as
     * long as this wrapper lives.
     */
    private IPCEventCallback foregroundCallback;

    public StatEventWrapper() {
        foregroundCallback = new IPCEventCallback() {
            @Override
            public void onResult(Object o) {
                if (o instanceof ForeGroundStatusModel) {
                    foreground = ((ForeGroundStatusModel) o).isForeground();
                    L.debug("StatEventImpl", "isForeground=" + foreground);
                }
            }
        };
        if (null != cameraUiService) {
            cameraUiService.addWeakCallback(new WeakReference<>(foregroundCallback));
        }
    }

    private void postEvent(final String name) {
        if (isReportEnabled()) {
            execute(() -> reportEventSync(name));
        }
    }

    private void postEventWithParams(final String name, final Map<String, Object> params) {
        if (isReportEnabled()) {
            execute(() -> reportEventWithParams(params, name));
        }
    }

    private static void execute(Runnable command) {
        executor.execute(command);
    }

    private Context getContext() {
        return ThingSdk.getApplication();
    }

    private boolean isReportEnabled() {
        return null != statService && enabled;
    }

    private void postStringEvent(final String name, final Map<String, String> params) {
        if (isReportEnabled()) {
            execute(() -> reportStringEventSync(params, name));
        }
    }

    private void reportEventSync(String name) {
        L.debug("StatEventImpl", "reportEventSync: " + name);
        statService.reportCrashEvent(name, "Event", null);
    }

    private void reportEventWithParams(Map params, String name) {
        // Writes into the caller's map on the worker thread, so the map passed in must be mutable.
        params.put("isForeground", foreground ? 1 : 0);
        // pageId is added only when the name contains that marker, a top activity exists, params
        // carry device_id and the top activity's short class name contains
        // TRCTSmartCameraPanelActivity. The value is the activity hash code followed by the device
        // id; hash 123 with device "abc" gives "123abc".
        if (name.contains("thing_bkvt8nlhqt3xya1fevtv7mfkbejgivie") && ActivityUtils.getTopActivity() != null
                && params.containsKey("device_id")
                && ActivityUtils.getTopActivity().getComponentName().getShortClassName().contains("TRCTSmartCameraPanelActivity")) {
            L.debug("StatEventImpl", "ActivityUtils.getTopActivity(): " + ActivityUtils.getTopActivity().getComponentName().getShortClassName());
            params.put("pageId", "" + ActivityUtils.getTopActivity().hashCode() + params.get("device_id"));
        }
        L.debug("StatEventImpl", "reportEventSync: " + name + " " + params.toString());
        // Names containing either marker go to the device operator's reportLog. All other names go
        // to StatService under the category "Event".
        if (name.contains("thing_bkvt8nlhqt3xya1fevtv7mfkbejgivie") || name.contains("6f5484a86408e681e932511b52e5ba95")) {
            ThingOSDevice.getDeviceOperator().reportLog(name, params);
        } else {
            statService.reportCrashEvent(name, "Event", params);
        }
    }

    private void reportStringEventSync(Map<String, String> params, String name) {
        // Stamped as the string "1" or "0" to fit the String map, then the map is copied into an
        // Object map for StatService.
        params.put("isForeground", foreground ? "1" : "0");
        L.debug("StatEventImpl", "reportEventSync: " + name + " " + params.toString());
        statService.reportCrashEvent(name, "Event", toObjectMap(params));
    }

    private static Thread newLogThread(Runnable r) {
        return new Thread(r, "IPCCameraLog");
    }

    /**
     * String,String 转化Map<String, Object>
     */
    private static Map<String, Object> toObjectMap(Map<String, String> stringMap) {
        // A null or empty input gives an empty map. Otherwise each entry is copied, so later
        // changes to the input do not affect the report.
        Map<String, Object> objectMap = new HashMap<>(8);
        if (stringMap != null && stringMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                objectMap.put(next.getKey(), next.getValue());
            }
        }
        return objectMap;
    }

    @Override
    public String getClientTraceId(String devId) {
        // For device "d1" at time t in milliseconds this gives "ipc_p2p_android_d1_t".
        return "ipc_p2p_android_" + devId + "_" + System.currentTimeMillis();
    }

    @Override
    public String getConnectTraceId(String devId) {
        // Each call also switches StatService into debug mode.
        if (null != statService) {
            statService.setDebug(true);
        }
        return "ipc_connect_android_" + devId + "_" + System.currentTimeMillis();
    }

    @Override
    public void sendAPMLog(String eventName, Map eventMap) {
        try {
            // The try covers only the posting step; exceptions inside the queued task happen later
            // on the executor thread.
            postStringEvent(eventName, eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendAPMLog(String eventName, String eventMap) {
        // Pre-initialised so the catch block has a map to put the raw string into.
        Map<String, Object> params = new HashMap<>();
        try {
            // A JSON string that is not a map fails the cast and is caught below; a literal "null"
            // string gives an empty map.
            params = (Map) JSON.parse(eventMap);
            if (params == null) {
                params = new HashMap<>();
            }
        } catch (Exception e) {
            L.error("StatEventImpl", "sdk log parse error: " + eventMap);
            // If the cast fails, params is still the empty map created above, so the report
            // carries only apmLog plus isForeground.
            params.put("apmLog", eventMap);
        }
        postEventWithParams(eventName, params);
    }

    @Override
    public void sendCameraLinkLog(CameraLinkLogBean bean) {
        Context context = getContext();
        // Enabled only when the string resource is exactly "true". This gate ignores
        // isReportEnabled and does not use the executor.
        boolean needSendCameraLinkLog = TextUtils.equals("true", context.getString(R.string.is_camera_link_log_enabled));
        if (needSendCameraLinkLog) {
            CameraLinkLogUtil.sendCameraLinkLog(bean);
        }
    }

    @Override
    public void sendCameraLog(String eventName, Map<String, Object> params) {
        try {
            postEventWithParams(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Deprecated
    public void sendConnectFullLinkLog(String sessionTraceId, String eventName, Object step, String eventName1, String eventName2) {
        L.debug("StatEventImpl", "ConnectFullLinkLog trackType: " + eventName + " step :" + eventName1 + " sessionTraceId:" + eventName2);
        isReportEnabled();
    }

    @Override
    @Deprecated
    public void sendFullLinkLog(String trackType, String step, Object result, String extParams, String sessionTraceId, long onBridgeInvokeStartTime) {
        if (isReportEnabled()) {
            L.debug("StatEventImpl", "sendFullLinkLog eventName: " + trackType + " eventName: " + step + " traceId:" + result);
        }
    }

    @Override
    @Deprecated
    public void sendFullLinkStartLog(String eventName, Object clientTraceId) {
        if (isReportEnabled()) {
            L.debug("StatEventImpl", "sendFullLinkStartLog clientTraceId: " + clientTraceId);
        }
    }

    @Override
    public void sendIPCExtraDataLog(Map<String, Object> map) {
        Object typeObj = map.get("type");
        // Only maps whose type value prints as "p2p" are reported; a missing or different type is
        // dropped.
        if (typeObj != null && TextUtils.equals("p2p", typeObj.toString())) {
            sendCameraLog("thing_ntjpssabmawpn9h303am9ke2x84o9n", map);
        }
    }

    @Override
    public void sendIPCSDKVisionLog(String version) {
        try {
            // Builds a nested payload: app name, bundle id and app version, plus an sdks list
            // holding one entry with this SDK's name and the given version.
            Map<String, Object> params = new HashMap(4);
            params.put("app", SdkAppUtils.getAppName(getContext()));
            params.put("bundleId", SdkAppUtils.getBundleId(getContext()));
            params.put("version", SdkAppUtils.getVersionName(getContext()));
            Map<String, String> sdk = new HashMap(2);
            sdk.put("sdk", "ipc-camera-v2");
            sdk.put("version", version);
            List<Map<String, String>> sdks = new ArrayList<>();
            sdks.add(sdk);
            params.put("sdks", sdks);
            sendCameraLog("06b261b59a72651eea56b25ad8750a96", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLog(String eventName) {
        try {
            postEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendNativeLog(final String eventName) {
        // Queued without checking isReportEnabled, so it runs even when reporting is disabled or
        // StatService is missing. It only needs the log uploader.
        execute(new Runnable() {
            @Override
            public void run() {
                LogUploaderService logUploaderService = logUploader;
                if (logUploaderService != null) {
                    logUploaderService.customLog(getContext(), eventName);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        L.info("StatEventImpl", "StatEventWrapper setEnabled=" + enabled);
        // Checked when each event is posted, so tasks already queued still run after reporting is
        // disabled.
        this.enabled = enabled;
    }

    @Override
    public void uploadCameraLog(int type, String content) {

    }

}

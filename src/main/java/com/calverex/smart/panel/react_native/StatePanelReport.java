/*
 * Builds panel lifecycle, error and timing events for one panel container and forwards them to the
 * stat and crash services found at construction. getInstance keeps one reporter per container key
 * read from the bundle, and release removes it. Every stat event is merged with buildCommonParams:
 * device level, network type, product id, ui id and version, and container key. Timing depends on
 * call order: reportGlobalParams records the launch start, markLoadStart the load start, and
 * markCached or markLoaded the launch type. reportRenderEnd then derives its durations from these.
 */
package com.calverex.smart.panel.react_native;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.crashcaught.report.api.ThingCrashService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.calverex.smart.panel.utils.RNContext;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatePanelReport implements IThingReactNativeReport {
    private static String TAG = "StatePanelReport";

    /**
     * Shared registry of reporters keyed by container key; an entry stays until release is called
     * on a reporter with a non-empty key.
     */
    private static Map<String, StatePanelReport> instances = new HashMap<>();
    private final String containerKey;
    private final StatService statService;
    private final ThingCrashService crashService;

    /**
     * Computed on first use by buildCommonParams and then reused; a level that matches none of the
     * three gets cached as the empty string.
     */
    private String deviceLevel = null;


    /**
     * Set by markCached and cleared by markLoaded; it decides launchType in reportRenderEnd.
     */
    private boolean cachedLaunch = false;
    /**
     * Wall-clock millis set by markLoadStart; while it is 0 the computed load time is far above
     * the 10 s cap, so reportRenderEnd leaves loadTime out.
     */
    private long loadStartTime;
    /**
     * Read from the bundle's extraInfo in reportGlobalParams; while it is 0, reportRenderEnd sends
     * no launchTime.
     */
    private long launchStartTime = 0L;

    /**
     * Either service may come back null; the methods that need it then return without reporting.
     */
    public StatePanelReport(String containerKey) {
        this.containerKey = containerKey;
        statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        crashService = (ThingCrashService) MicroContext.getServiceManager().getService(ThingCrashService.class.getName());
    }


    /**
     * pid goes in as rnPID only when non-empty. uiInfo is split on underscores: "abc_1.2.0" gives
     * uiId abc and uiVersion 1.2.0, "a_b_c" gives a and b, and a value without an underscore adds
     * neither key. The container key is always added.
     */
    private Map<String, String> buildCommonParams(String pid, String uiInfo) {
        Map<String, String> params = new HashMap<>();
        if (deviceLevel == null) {
            PhoneDeviceUtils.LEVEL level = PhoneDeviceUtils.getDeviceLevel(RNContext.context);
            if (level == PhoneDeviceUtils.LEVEL.HIGH) {
                deviceLevel = "high";
            } else if (level == PhoneDeviceUtils.LEVEL.MIDDLE) {
                deviceLevel = "middle";
            } else if (level == PhoneDeviceUtils.LEVEL.LOW) {
                deviceLevel = "low";
            } else {
                deviceLevel = "";
            }
        }

        params.put("deviceLevel", deviceLevel);
        // The network type is read on every call, unlike the cached device level.
        params.put("networkType", NetworkStatusUtils.getNetworkType(RNContext.context).getNetworkTypeValue());

        if (!TextUtils.isEmpty(pid)) {
            params.put("rnPID", pid);
        }

        if (!TextUtils.isEmpty(uiInfo)) {
            String[] versions = uiInfo.split("_");
            if (versions.length > 1) {
                params.put("uiId", versions[0]);
                params.put("uiVersion", versions[1]);
            }
        }

        params.put("_CONTAINER_UNI_KEY_", containerKey);
        return params;
    }

    /**
     * A null bundle maps to the empty key; a bundle without panel_required_id gives a null key,
     * which HashMap accepts. Reporters under either key are never removed by release, so calls
     * with such bundles all share one reporter.
     */
    public static StatePanelReport getInstance(@Nullable Bundle bundle) {
        String containerKey = "";
        if (bundle != null) {
            containerKey = bundle.getString("panel_required_id");
        }

        if (instances.containsKey(containerKey)) return instances.get(containerKey);
        StatePanelReport report = new StatePanelReport(containerKey);
        instances.put(containerKey, report);
        return report;
    }

    /**
     * Forwards a map with object values such as numbers; reportStringEvent is the string-only
     * counterpart and uses reportEventWithInfos.
     */
    private void reportEvent(String eventTag, Map<String, Object> params) {
        if (statService == null) {
            return;
        }
        RNLog.log(TAG, "eventTag=" + eventTag + ",params=" + params);
        statService.reportEvent(eventTag, params);
    }

    private void reportStringEvent(String eventTag, Map<String, String> params) {
        if (statService == null) {
            return;
        }
        RNLog.log(TAG, "eventTag=" + eventTag + ",params=" + params);
        statService.reportEventWithInfos(eventTag, params);
    }

    public void reportResult(Bundle bundle, String pid, String uiVersion, int code, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("result", code);
        params.put("errorMessage", errorMsg);
        // The common keys differ from pid, result and errorMessage, so nothing here is overwritten
        // and a non-empty pid appears as both pid and rnPID.
        params.putAll(buildCommonParams(pid, uiVersion));
        reportEvent("742c2814469d440408f453f8b91e8cbd", params);
    }

    public void reportCrash(Context context, Map<String, String> map, String pid) {
        if (crashService == null) {
            return;
        }
        // Copies the string map into an object map for the crash service; map must be non-null
        // because the HashMap copy constructor dereferences it.
        crashService.reportJavaCrashForRn(context, pid, new HashMap<String, Object>(map));
    }

    /**
     * 记录面板启动时间并上报基础参数
     */
    public void reportGlobalParams(Bundle baseInfo, Map<String, String> launchInfo) {
        // Returning here also skips recording launchStartTime, so reportRenderEnd then sends no
        // launchTime.
        if (crashService == null) {
            return;
        }
        Bundle extraInfo = baseInfo == null ? null : baseInfo.getBundle("extraInfo");
        if (extraInfo != null && extraInfo.containsKey("panelLaunchStartTime")) {
            launchStartTime = extraInfo.getLong("panelLaunchStartTime", 0L);
        }
        // The whole launchInfo map is sent as a single JSON string.
        JSONObject object = new JSONObject(launchInfo);
        crashService.reportGlobalParams(object.toString());
    }

    /**
     * Writes into the caller's map, so the caller sees the added keys afterwards. No event is sent
     * if the stat service is missing, but the map is still filled.
     */
    public void reportDeviceInfo(Bundle panelActivityParameterUtil, Map<String, String> deviceInfoMap) {
        // 设备ID
        String devId = PanelActivityParameterUtil.getDevId(panelActivityParameterUtil);
        String uiId = PanelActivityParameterUtil.getUiId(panelActivityParameterUtil);
        String uiVersion = PanelActivityParameterUtil.getUiVersion(panelActivityParameterUtil);

        deviceInfoMap.put("uiId", uiId);
        deviceInfoMap.put("uiVersion", uiVersion);
        deviceInfoMap.put("devId", devId);
        deviceInfoMap.put("mode", "0");
        long groupId = PanelActivityParameterUtil.getGroupId(panelActivityParameterUtil);
        DeviceBean devBean = null;

        if (!TextUtils.isEmpty(devId)) {

            // A group id of -1 means a single device; otherwise the device bean is built from the
            // cached group, and only for group types 0, 2 or 4.
            if (groupId == -1L) {
                devBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                // 仅这些群组类型可转换为设备
                if (groupBean != null
                        && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    devBean = PanelUtils.getDeviceBeanByGroup(groupBean);
                }
            }
        }

        if (devBean != null) {
            deviceInfoMap.put("rnVersion", devBean.getAppRnVersion());
            deviceInfoMap.put("pId", devBean.getProductId());
        }

        // uiInfo is null here, so the uiId and uiVersion taken from the bundle are not
        // overwritten; if no device bean was found, pId may be absent and rnPID is then left out.
        deviceInfoMap.putAll(buildCommonParams(deviceInfoMap.get("pId"), null));

        reportStringEvent("25a34577024c0354260420d454760c63", deviceInfoMap);
    }

    /**
     * Same lookup and enrichment as reportDeviceInfo, sent under its own event tag.
     */
    public void reportPanelInfo(Bundle panelActivityParameterUtil, Map<String, String> deviceInfoMap) {
        String devId = PanelActivityParameterUtil.getDevId(panelActivityParameterUtil);
        String uiId = PanelActivityParameterUtil.getUiId(panelActivityParameterUtil);
        String uiVersion = PanelActivityParameterUtil.getUiVersion(panelActivityParameterUtil);

        deviceInfoMap.put("uiId", uiId);
        deviceInfoMap.put("uiVersion", uiVersion);
        deviceInfoMap.put("devId", devId);
        deviceInfoMap.put("mode", "0");
        long groupId = PanelActivityParameterUtil.getGroupId(panelActivityParameterUtil);
        DeviceBean devBean = null;

        if (!TextUtils.isEmpty(devId)) {

            if (groupId == -1L) {
                devBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                // 仅这些群组类型可转换为设备
                if (groupBean != null
                        && (groupBean.getType() == 0 || groupBean.getType() == 2 || groupBean.getType() == 4)) {
                    devBean = PanelUtils.getDeviceBeanByGroup(groupBean);
                }
            }
        }

        if (devBean != null) {
            deviceInfoMap.put("rnVersion", devBean.getAppRnVersion());
            deviceInfoMap.put("pId", devBean.getProductId());
        }
        deviceInfoMap.putAll(buildCommonParams(deviceInfoMap.get("pId"), null));

        reportStringEvent("4dE5EKaIZlxiUDzhSnryl", deviceInfoMap);
    }


    public void reportInit(String uiId, String uiVersion) {
        // uiId is passed in the pid position, so it is reported under rnPID.
        reportStringEvent("1cb8b3ec74d826b5afb1b4a07ec86888", buildCommonParams(uiId, uiVersion));
    }


    /**
     * js 错误
     */
    public void reportJsError(String pid, String uiVersion, String errorCode, String jsErrorMsg) {
        Map<String, String> params = buildCommonParams(pid, uiVersion);
        params.put("errorCode", errorCode);
        params.put("jsErrorMsg", jsErrorMsg);
        reportStringEvent("49Ysl1Xf1ZDaRgycj7C38", params);
    }


    /**
     * 渲染完成
     */
    public void reportRenderEnd(String uiId, String uiVersion) {
        // Example: loadStartTime 1000 and endTime 4500 give 3500, which lies inside (0, 10000), so
        // both loadTime and renderTime are 3500. A gap of 0 or 10000 or more is left out.
        long endTime = System.currentTimeMillis();
        long loadTime = endTime - loadStartTime;

        Map<String, Object> params = new HashMap<>();
        if (loadTime > 0 && loadTime < (10 * 1000L)) {
            params.put("loadTime", loadTime);
            params.put("renderTime", loadTime);
        }
        // Measured from the launch start in reportGlobalParams, not from markLoadStart.
        if (launchStartTime > 0) {
            params.put("launchTime", endTime - launchStartTime);
        }
        params.putAll(buildCommonParams(uiId, uiVersion));
        // Shows "cached" only if markCached was the last of markCached and markLoaded to be called
        // before rendering ended.
        params.put("launchType", cachedLaunch ? "cached" : "uncached");

        reportEvent("857f8524cf3e976572f6820af1daf06f", params);
    }

    public void release() {
        // Keeps registry entries under the empty key and leaves this reporter usable; later
        // getInstance calls with the same key create a new one.
        if (!TextUtils.isEmpty(containerKey))
            instances.remove(containerKey);
    }

    public void reportWarning(String pid, String uiVersion, String msg) {
        Map<String, String> params = buildCommonParams(pid, uiVersion);
        params.put("msg", msg);
        reportStringEvent("2f8f6d310dcd82f9940a615cfec1467b", params);
    }

    public void reportError(String pid, String uiVersion, String msg) {
        Map<String, String> params = buildCommonParams(pid, uiVersion);
        params.put("msg", msg);
        reportStringEvent("c4f0ca19b57fd9c28f3fb6c25a4d004b", params);
    }

    public void reportPause(String uiId, String uiVersion) {
        reportStringEvent("6e46632662d86e597faa87dfd1a0835b", buildCommonParams(uiId, uiVersion));
    }

    public void reportResume(String uiId, String uiVersion) {
        reportStringEvent("9c932f64ec83f3fd854988d9d2e2bbdb", buildCommonParams(uiId, uiVersion));
    }

    public void markLoadStart(String uiId, String uiVersion) {
        // Set before the event is sent, so reportRenderEnd measures from this call.
        loadStartTime = System.currentTimeMillis();
        reportStringEvent("5048a65c62fa286c74f1d215ced338e3", buildCommonParams(uiId, uiVersion));
    }

    public void markCached() {
        cachedLaunch = true;
    }

    public void markLoaded(String uiId, String uiVersion) {
        // Resets any earlier markCached, so a fresh load is reported as uncached.
        cachedLaunch = false;
        reportStringEvent("b281f455ee449b4cf29bdeb51979358a", buildCommonParams(uiId, uiVersion));
    }
}

/*
 * Launches a regular mini app from a caller bundle. routeMiniApp creates a trace id, hands any
 * routeName other than "miniApp" to openRoute, and resolves the mini app from uniqueCode or url.
 * Experience versions go to the "addMiniApp" route through tryExperienceRoute. Device and group
 * checks for panel requests fill extraId before OpenMiniAppHelper opens the app. extraId may be
 * written by uniqueCode, device, group and specificId in that order, and the last write wins.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.UUID;

import kotlin.text.StringsKt;

/**
 * 跳转至普通小程序
 */
public class GZLMiniAppRouter {

    /**
     * Boolean.TRUE.equals treats a null result as false. On true, the same bundle is marked with
     * an "experience" token and sent to the addMiniApp route, and returning true tells the caller
     * to stop.
     */
    private static boolean tryExperienceRoute(Context ctx, Bundle bundle, String miniAppId) {
        if (Boolean.TRUE.equals(GZLDebugUtil.isExperienceVersion(miniAppId))) {
            ToastUtils.showToastResource(R.string.miniapp_experience_version);
            bundle.putString("miniapp_pre_token", "experience");
            GZLWrapper.instance.openRoute(ctx, "addMiniApp", bundle);
            return true;
        }
        return false;
    }

    /**
     * functionCode and tabIdx are not read. A null bundle is replaced by an empty one, which then
     * stops at the uniqueCode or url check.
     */
    public void routeMiniApp(Context context, String functionCode, Bundle bundle, int tabIdx) {

        GZLMiniAppInitial.init();

        String traceId = UUID.randomUUID() + "";
        GZLLogManager logManager = GZLLogUtils.forTraceId(traceId);
        logManager.setSdkVersion(GZLMiniAppVersion.getVersion());

        if (context == null) {
            GZLLog.error("launch step", "context == null ，return");
            logManager.reportEvent(GZLLogErrorCode.ROUTE_FAIL, "bundle is null", bundle);
            return;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("traceId", traceId);

        // Any other route name is opened as-is with the bundle, which already holds traceId.
        if (bundle.containsKey("routeName")) {
            String routeName = bundle.getString("routeName");
            if (!"miniApp".equals(routeName)) {
                GZLWrapper.instance.openRoute(context, bundle.getString("routeName"), bundle);
                GZLLog.info("launch step", "bundle.routeName == miniApp, return");
                return;
            }
        }

        bundle.putString("routeName", "miniApp");

        if (GZLPanelUtils.isDevTypeInBundle(bundle)) {
            logManager.reportEvent(GZLLogErrorCode.OPENPANEL_START, "start panel route.", bundle);
        } else {
            logManager.reportEvent(GZLLogErrorCode.ROUTE_START, "start route.", bundle);
        }

        String uniqueCode = null;
        String url = null;

        // uniqueCode takes precedence over url. getString with a default yields "" when the value
        // is missing or null.
        if (bundle.containsKey("uniqueCode")) {
            uniqueCode = bundle.getString("uniqueCode", "");
            if (tryExperienceRoute(context, bundle, uniqueCode)) {
                return;
            }
            bundle.putString("extraId", uniqueCode);
        } else if (bundle.containsKey("url")) {
            url = bundle.getString("url", "");
            // Links starting with "miniApp" yield a uniqueCode. Other links are parsed into the
            // bundle and checked by their "miniAppId". Either way a non-empty url passes the
            // emptiness check below.
            if (url.startsWith("miniApp")) {
                uniqueCode = GZLMiniAppUtil.parseMiniAppUrl(url, bundle);
                if (!TextUtils.isEmpty(uniqueCode)) {
                    if (tryExperienceRoute(context, bundle, uniqueCode)) {
                        return;
                    }
                    bundle.putString("extraId", uniqueCode);
                }
            } else {
                if (!TextUtils.isEmpty(url)) {
                    GZLMiniAppUtil.parseUrlToBundle(url, bundle);
                }
                // 检查是否是体验版
                String bundleMiniAppId = bundle.getString("miniAppId");
                if (Boolean.TRUE.equals(GZLDebugUtil.isExperienceVersion(bundleMiniAppId))) {
                    ToastUtils.showToastResource(R.string.miniapp_experience_version);
                    bundle.putString("miniapp_pre_token", "experience");
                    GZLWrapper.instance.openRoute(context, "addMiniApp", bundle);
                    return;
                }
            }
        }

        if (bundle.containsKey("miniPagePath")) {
            String miniPagePath = bundle.getString("miniPagePath");
            bundle.putString("path", miniPagePath);
        }

        // At least one must be non-empty. For example, a "uniqueCode" key holding "" with no url
        // stops here.
        if (TextUtils.isEmpty(uniqueCode) && TextUtils.isEmpty(url)) {
            GZLLog.error("launch step", "----uniqueCode or mini app url is null---");
            logManager.reportEvent(GZLLogErrorCode.ROUTE_URL_FAIL, "uniqueCode or mini app url is null", bundle);
            return;
        }

        // 验证设备 id
        String deviceId = bundle.getString("deviceId");
        GZLWrapper wrapper = GZLWrapper.instance;
        boolean hasDeviceBean = wrapper.isDeviceOnline(deviceId);
        if (!TextUtils.isEmpty(deviceId)) {

            // The non-short-circuit & evaluates both booleans and gives the same result as &&.
            if (GZLPanelUtils.isDevTypeInBundle(bundle) & hasDeviceBean) {

                GZLLog.info("launch step", "----deviceBean is not null---");
                bundle.putString("extraId", deviceId);
                bundle.putString("productId", wrapper.getPanelProductId(deviceId, null));
                long timestamp = wrapper.getDeviceLastUpdateTime(deviceId, null);
                bundle.putLong("timestamp", timestamp);

            } else {
                // Failures here are only logged; routing continues without device data.
                if (!hasDeviceBean) {
                    logManager.reportEvent(GZLLogErrorCode.ROUTE_DEVICE_BEAN_FAIL, "deviceBean is null, deviceId is " + deviceId, bundle);
                }
                if (GZLPanelUtils.isDevTypeInBundle(bundle)) {
                    logManager.reportEvent(GZLLogErrorCode.OPENPANEL_FAIL_DEVICE, "panel route param fail. hasDeviceBean is null", bundle);
                }
            }
        }

        // 验证群组 id
        if (bundle.containsKey("groupId")) {
            String groupId = bundle.getString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                Object rawGroupId = bundle.get("groupId");
                groupId = rawGroupId instanceof Long ? rawGroupId + "" : "";
            }

            // Unlike the add route, a NumberFormatException or an inactive group stops routing,
            // with no dialog. A valid group overwrites the device's extraId.
            if (!TextUtils.isEmpty(groupId) && GZLPanelUtils.isDevTypeInBundle(bundle)) {

                boolean hasGroupBean = false;
                try {
                    hasGroupBean = wrapper.isGroupActive(StringsKt.toLongOrNull(groupId));
                } catch (NumberFormatException exp) {
                    exp.printStackTrace();
                    GZLLog.info("launch step", "----group is null---");
                    logManager.reportEvent(GZLLogErrorCode.ROUTE_GROUP_BEAN_FAIL, "group is null, groupId is " + groupId, bundle);
                    return;
                }

                if (!hasGroupBean) {
                    GZLLog.info("launch step", "----group is null---");
                    logManager.reportEvent(GZLLogErrorCode.ROUTE_GROUP_BEAN_FAIL, "group is null, groupId is " + groupId, bundle);
                    return;
                }

                bundle.putString("extraId", groupId);
            } else if (TextUtils.isEmpty(groupId)) {
                logManager.reportEvent(GZLLogErrorCode.ROUTE_GROUP_ID_FAIL, "groupId is null, groupId is " + groupId, bundle);
            }
        }

        // specificId overwrites extraId before aiPtChannel replaces specificId, as in the add
        // route.
        if (bundle.containsKey("specificId")) {
            String specificId = bundle.getString("specificId");
            bundle.putString("extraId", specificId);
        }

        if (bundle.containsKey("aiPtChannel")) {
            String aiPtChannel = bundle.getString("aiPtChannel");
            bundle.putString("specificId", aiPtChannel);
        }

        // Success is logged before the app is opened. Non-panel routes report it without the
        // bundle.
        if (GZLPanelUtils.isDevTypeInBundle(bundle)) {
            logManager.reportEvent(GZLLogErrorCode.OPENPANEL_SUCCESS, "panel route mod success.", bundle);
        } else {
            logManager.reportEvent(GZLLogErrorCode.ROUTE_SUCCESS, "route success", null);
        }
        OpenMiniAppHelper.instance.openMiniApp(context, bundle);
    }
}

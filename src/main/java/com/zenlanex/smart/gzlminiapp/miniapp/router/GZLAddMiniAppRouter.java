/*
 * Starts the "add mini app" flow by checking and enriching the caller's bundle, then opening a
 * group panel, a device panel, device settings or the mini app itself. routeAddMiniApp creates a
 * trace id and stores it in the bundle, so every log event and routeWithDeviceParams share one
 * trace. It renames the token, checks the group and device for device-panel requests, and copies
 * url and path parameters into the bundle. The bundle is changed in place at each step, and later
 * steps read keys written by earlier ones. Failures show a delayed dialog through
 * showMessageDelayed and showErrorDialog.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog;
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import kotlin.text.StringsKt;

/**
 * 跳转至添加小程序首页
 */
public class GZLAddMiniAppRouter {

    /**
     * The dialog goes on whichever activity is current when the task runs, not on the context
     * given to the router. If there is none, showErrorDialog does nothing.
     */
    private void showMessageDelayed(final String message) {
        // 延迟 600ms 后在当前 Activity 上弹出提示
        ThreadPoolManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorDialog(GZLMiniAppInitial.getCurrentActivity(), message);
            }
        }, 600L);
    }

    /**
     * functionCode and tabIdx are not read. The group-panel, device-panel and settings branches
     * cast context to Activity, so those paths need an Activity context.
     */
    public void routeAddMiniApp(Context context, String functionCode, Bundle bundle, int tabIdx) {

        GZLMiniAppInitial.init();

        // The same random id goes into the bundle as "traceId", so routeWithDeviceParams can
        // report success under this trace.
        String traceId = UUID.randomUUID() + "";
        GZLLogUtils.forTraceId(traceId).setSdkVersion(GZLMiniAppVersion.getVersion());
        GZLLogManager logManager = GZLLogUtils.forTraceId(traceId);

        // A null bundle is only logged; nothing is opened.
        if (bundle == null) {
            logManager.reportEvent(GZLLogErrorCode.ROUTE_FAIL, "bundle is null", null);
            return;
        }
        // The id is stored before the start event so that every reported bundle carries it.
        bundle.putString("traceId", traceId);

        if (GZLPanelUtils.isDevTypeInBundle(bundle)) {
            logManager.reportEvent(GZLLogErrorCode.OPENPANEL_START, "start panel route.", bundle);
        } else {
            logManager.reportEvent(GZLLogErrorCode.ROUTE_START, "start route.", bundle);
        }

        // 对传入的 token 进行重命名变量的操作
        if (bundle.containsKey("token")) {
            String token = bundle.getString("token");
            bundle.putString("miniapp_pre_token", token);
            bundle.remove("token");
        }

        // 验证群组 id
        String groupId = "";
        boolean hasGroupBean = false;

        if (bundle.containsKey("groupId")) {
            groupId = bundle.getString("groupId");
            if (TextUtils.isEmpty(groupId)) {
                // A group id may arrive as a long instead of a string; any other value leaves
                // the id empty.
                Object rawGroupId = bundle.get("groupId");
                groupId = rawGroupId instanceof Long ? rawGroupId + "" : "";
            }

            // Only device-panel requests with a non-empty id check the group; an inactive group
            // shows a dialog and stops routing. If the check throws NumberFormatException,
            // hasGroupBean stays false and routing goes on.
            if (!TextUtils.isEmpty(groupId) && GZLPanelUtils.isDevTypeInBundle(bundle)) {
                try {
                    hasGroupBean = GZLWrapper.instance.isGroupActive(StringsKt.toLongOrNull(groupId));
                    if (!hasGroupBean) {
                        showMessageDelayed(context.getResources().getString(R.string.miniapp_group_not_exist));
                        logManager.reportEvent(GZLLogErrorCode.ROUTE_GROUP_BEAN_FAIL, "GroupBean is null, groupId is " + groupId, bundle);
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.isEmpty(groupId)) {
                logManager.reportEvent(GZLLogErrorCode.ROUTE_GROUP_ID_FAIL, "groupId is null, groupId is " + groupId, bundle);
            }
        }

        // 验证设备 id
        String deviceId = bundle.getString("deviceId");
        GZLWrapper wrapper = GZLWrapper.instance;
        // The online check runs even for a null or empty deviceId, and its result is used again at
        // the device-panel branch below.
        boolean hasDeviceBean = wrapper.isDeviceOnline(deviceId);

        // A device-panel request stops only when neither the device nor the group is available. An
        // active group with an offline device still gets extraId, productId and timestamp from the
        // device.
        if (!TextUtils.isEmpty(deviceId) && GZLPanelUtils.isDevTypeInBundle(bundle)) {
            if (!hasDeviceBean && !hasGroupBean) {
                showMessageDelayed(context.getResources().getString(R.string.miniapp_device_not_exist));
                String tips = "hasDeviceBean is null and hasGroupBean is null， deviceId is " + deviceId;
                logManager.reportEvent(GZLLogErrorCode.ROUTE_DEVICE_BEAN_FAIL, tips, bundle);
                return;
            }
            bundle.putString("extraId", deviceId);
            bundle.putString("productId", wrapper.getPanelProductId(deviceId, null));
            bundle.putLong("timestamp", wrapper.getDeviceLastUpdateTime(deviceId, null));
        }

        // An active group with no caller routeName opens the group panel and returns before any
        // url or path parsing. A preset routeName falls through to the mini app route.
        if (hasGroupBean) {
            if (!bundle.containsKey("routeName")) {
                bundle.putString("routeName", "addMiniApp");
                GZLWrapper.instance.openGroupPanel((Activity) context, StringsKt.toLongOrNull(groupId), bundle, bundle.getString("miniAppId"));
                return;
            }
        }

        if (bundle.containsKey("url")) {
            String url = bundle.getString("url");
            GZLMiniAppUtil.parseUrlToBundle(url, bundle);
        }

        // Each query parameter of "path" becomes a string entry and overwrites any key of the same
        // name. For example, "pages/home?room=3" puts room = "3".
        if (bundle.containsKey("path")) {
            String path = bundle.getString("path");
            Uri uri = Uri.parse(path);
            Set<String> nameSet = uri.getQueryParameterNames();
            for (String str : nameSet) {
                bundle.putString(str, uri.getQueryParameter(str));
            }
        }

        // miniPagePath replaces "path" only after the old path's query has been copied.
        if (bundle.containsKey("miniPagePath")) {
            String miniPagePath = bundle.getString("miniPagePath");
            bundle.putString("path", miniPagePath);
        }

        // With the device online and no routeName, type "1" opens the device panel and "2" opens
        // its settings. Any other type falls through to the mini app route.
        if (hasDeviceBean) {
            if (!bundle.containsKey("routeName")) {
                bundle.putString("routeName", "addMiniApp");
                String devType = bundle.getString("add_miniapp_device_type");
                String miniAppId = bundle.getString("miniAppId");
                if ("1".equals(devType)) {
                    GZLWrapper.instance.openDevicePanel((Activity) context, deviceId, bundle, miniAppId);
                    return;
                } else if ("2".equals(devType)) {
                    GZLWrapper.instance.openDeviceSettings((Activity) context, deviceId, bundle, miniAppId);
                    return;
                }
            }
        }

        // This overwrites any routeName the caller supplied.
        bundle.putString("routeName", "addMiniApp");
        // extraId takes specificId before aiPtChannel replaces it. For example, specificId "A" and
        // aiPtChannel "B" give extraId "A" and specificId "B".
        if (bundle.containsKey("specificId")) {
            String specificId = bundle.getString("specificId");
            bundle.putString("extraId", specificId);
        }

        if (bundle.containsKey("aiPtChannel")) {
            String aiPtChannel = bundle.getString("aiPtChannel");
            bundle.putString("specificId", aiPtChannel);
        }

        routeWithDeviceParams(context, bundle, deviceId, groupId);
    }

    /**
     * Device-panel requests with a device or group id get productId and timestamp looked up with
     * both ids. The group id wins for extraId. The mini app is then opened and success is reported
     * under the bundle's trace id.
     */
    private void routeWithDeviceParams(Context context, Bundle bundle, String deviceId, String groupId) {
        if (GZLPanelUtils.isDevTypeInBundle(bundle)) {
            if (!TextUtils.isEmpty(deviceId) || !TextUtils.isEmpty(groupId)) {
                // toLongOrNull gives null for non-numeric text, so a group id like "abc" is passed
                // as null.
                Long groupIdLong = TextUtils.isEmpty(groupId) ? null : StringsKt.toLongOrNull(groupId);
                String productId = GZLWrapper.instance.getPanelProductId(deviceId, groupIdLong);
                bundle.putString("productId", productId);
                long timestamp = GZLWrapper.instance.getDeviceLastUpdateTime(deviceId, groupIdLong);
                bundle.putLong("timestamp", timestamp);
                // For example, deviceId "d1" with groupId "42" gives extraId "42"; with an empty
                // groupId it gives "d1".
                if (TextUtils.isEmpty(groupId)) {
                    bundle.putString("extraId", deviceId);
                } else {
                    bundle.putString("extraId", groupId);
                }
                // devIds always holds one entry, deviceId, even when that is null or empty.
                ArrayList<String> devIds = new ArrayList<>(2);
                devIds.add(deviceId);
                bundle.putStringArrayList("devIds", devIds);
                bundle.putString("deviceId", deviceId);
            }
        }

        OpenMiniAppHelper.instance.openMiniApp(context, bundle);
        GZLLogUtils.forTraceId(bundle.getString("traceId")).reportEvent(GZLLogErrorCode.ROUTE_SUCCESS, null, bundle);
    }

    /**
     * 展示对话弹窗
     *
     * @param message 弹窗描述
     */
    private void showErrorDialog(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            if (activity instanceof AppCompatActivity) {
                final CommonDialog dialog = CommonDialog.create(message, null);
                dialog.setOnButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onOkClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
            }
        }
    }
}

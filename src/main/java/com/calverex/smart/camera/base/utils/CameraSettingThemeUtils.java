/*
 * Picks the panel version and settings theme for one camera from three sources in turn: a
 * debug-tool override, values cached per camera in preferences, and a server reply that refreshes
 * that cache. Every source goes through loadUIConfig, which maps the "0"/"1" strings to ids, falls
 * back to the caller's defaults, and then publishes the result in the static remoteSettingThemeId
 * and through PanelVersionUtil. The optional listener learns whether cached config was ready at
 * once or has to wait for the network.
 */
package com.calverex.smart.camera.base.utils;

import com.tuya.smart.camera.base.utils.Constants;

import com.tuya.smart.camera.base.utils.PanelVersionUtil;

import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.HBusiness;
import com.tuya.smart.ipc.debugtool.api.IPCDebugToolService;

import java.util.Map;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * 用于控制IPC设置页面黑白主题
 * <p>
 * 与CameraUIThemeUtils区分
 */
public final class CameraSettingThemeUtils {

    private static final String TAG = "CameraUIThemeUtils";
    private static final String BLACK_THEME_TYPE = "0";
    private static final String WHITE_THEME_TYPE = "1";
    private static final String OLD_PANEL_TYPE = "0";
    private static final String NEW_PANEL_TYPE = "1";
    private static final String PANEL_THEME = "panelTheme";
    private static final String PANEL_VERSION = "panelVersion";

    /**
     * Static, so it is shared by every camera; it holds the last theme id that loadUIConfig chose
     * and stays 0 until the first load.
     */
    private static int remoteSettingThemeId;

    private CameraSettingThemeUtils() {
    }

    public static void getCameraThemeUI(Context context, HBusiness business, String cameraId, int panelVersionId, int settingThemeId) {
        getCameraThemeUI(context, business, cameraId, panelVersionId, settingThemeId, null);
    }

    public static int getRemoteSettingThemeId() {
        return remoteSettingThemeId;
    }

    public static void setRemoteSettingThemeId(int remoteSettingThemeId) {
        CameraSettingThemeUtils.remoteSettingThemeId = remoteSettingThemeId;
    }

    /**
     * With no cached config, onStart comes first and onSuccess comes only once the server answers,
     * whether the request failed or not; with cached config, onSuccess comes at once and alone.
     */
    public interface OnGetCameraUIConfigListener {
        void onStart();

        void onSuccess();
    }

    /**
     * 获取UI配置
     */
    public static void getCameraThemeUI(Context context, HBusiness business,
                                        String cameraId,
                                        int panelVersionId,
                                        int settingThemeId,
                                        OnGetCameraUIConfigListener listener) {
        //UI配置开发者工具
        IPCDebugToolService serviceIPCDebugTool = (IPCDebugToolService) MicroServiceManager.getInstance().findService(IPCDebugToolService.class.getName());
        // With the debug tool on, the new panel and the white theme are forced; cache, network and
        // listener are all skipped, so the listener is never called.
        if (serviceIPCDebugTool != null && serviceIPCDebugTool.isDebugEnabled()) {
            //Use debugMode
            loadUIConfig(Constants.NEW_PANEL_VERSION, Constants.WHITE_THEME_ID, "", "");
            return;
        }
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, cameraId);
        final String panelVersionSP = sharedPreferencesUtil.getString(PANEL_VERSION, "");
        final String settingThemeSP = sharedPreferencesUtil.getString(PANEL_THEME, "");
        // True when either cached value is missing, for example on the first visit to this camera;
        // then the listener has to wait for the reply.
        final boolean needDelayCallback = TextUtils.isEmpty(panelVersionSP) || TextUtils.isEmpty(settingThemeSP);
        if (listener != null) {
            if (needDelayCallback) {
                listener.onStart();
            } else {
                listener.onSuccess();
            }
        }
        // Applying the cached values before the request lets the UI use them at once; with empty
        // strings this applies the caller's defaults.
        loadUIConfig(panelVersionId, settingThemeId, panelVersionSP, settingThemeSP);
        // With no business object no request is made, so when needDelayCallback is true the
        // listener gets onStart but never onSuccess.
        if (business == null) {
            return;
        }

        business.getCameraUIConfig(cameraId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject json, String api) {
                L.debug(TAG, "getCameraUIConfig onFailure");
                // On failure the config from cache or defaults stays in effect, and the listener
                // is still released.
                if (needDelayCallback && listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject json, String api) {
                // Each value is cast to String; a missing key yields null, which the parsers below
                // replace with the defaults.
                final Map map = JSON.toJavaObject(json, Map.class);
                final String panelVersion = (String) map.get("settingPanelVersion");
                final String themeType = (String) map.get("settingTheme");
                // The reply is cached before it is applied, so the next call for this camera can
                // answer the listener at once.
                sharedPreferencesUtil.putString(PANEL_VERSION, panelVersion);
                sharedPreferencesUtil.putString(PANEL_THEME, themeType);
                loadUIConfig(panelVersionId, settingThemeId, panelVersion, themeType);
                if (needDelayCallback && listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * "1" gives WHITE_THEME_ID (2), "0" gives BLACK_THEME_ID (1), and anything else, including
     * null or "", keeps defaultTheme.
     */
    private static int parseThemeType(String themeType, int defaultTheme) {
        int version = defaultTheme;
        if (WHITE_THEME_TYPE.equals(themeType)) {
            version = Constants.WHITE_THEME_ID;
        } else if (BLACK_THEME_TYPE.equals(themeType)) {
            version = Constants.BLACK_THEME_ID;
        }
        return version;
    }


    /**
     * Same scheme as parseThemeType: "1" gives NEW_PANEL_VERSION (2), "0" gives OLD_PANEL_VERSION
     * (1), and other input keeps defaultPanel.
     */
    private static int parsePanelType(String panelType, int defaultPanel) {
        int version = defaultPanel;
        if (NEW_PANEL_TYPE.equals(panelType)) {
            version = Constants.NEW_PANEL_VERSION;
        } else if (OLD_PANEL_TYPE.equals(panelType)) {
            version = Constants.OLD_PANEL_VERSION;
        }
        return version;
    }

    private static void loadUIConfig(final int panelVersionId,
                                     final int settingThemeId,
                                     final String panelVersion,
                                     final String themeType) {
        // Example: themeType "0" with settingThemeId 2 stores 1, the black theme, while themeType
        // "" stores 2.
        int themeId = parseThemeType(themeType, settingThemeId);
        setRemoteSettingThemeId(themeId);
        int panelId = parsePanelType(panelVersion, panelVersionId);
        PanelVersionUtil.setCurrentPanelVersion(panelId);
        L.debug(TAG, "setting theme use: " + themeId + ", panel use: " + PanelVersionUtil.getCurrentPanelVersion());
    }
}

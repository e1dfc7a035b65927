package com.calverex.smart.panel.base.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Reads a panel page's launch arguments (the extras that the panel caller puts for route panel_rn),
 * or a panel's launch bundle, whose "devInfo" holds the ui fields. A device panel has no group id
 * (-1).
 */
public final class PanelActivityParameterUtil {
    private PanelActivityParameterUtil() {
    }

    public static String getDevId(@Nullable Bundle bundle) {
        return bundle == null ? null : bundle.getString("devId");
    }

    public static long getGroupId(@Nullable Bundle bundle) {
        return bundle == null ? -1 : bundle.getLong("extra_group_id", -1);
    }

    /** The mesh id of a mesh device's or group's panel. */
    public static String getLaunchParam(@Nullable Bundle bundle) {
        return bundle == null ? null : bundle.getString("meshId");
    }

    public static String getRequiredId(@Nullable Bundle bundle) {
        return bundle == null ? null : bundle.getString("panel_required_id");
    }

    public static String getUiId(@Nullable Bundle bundle) {
        Bundle devInfo = bundle == null ? null : bundle.getBundle("devInfo");
        if (devInfo != null && devInfo.getString("uiId") != null) {
            return devInfo.getString("uiId");
        }
        return uiPart(bundle, 0);
    }

    public static String getUiVersion(@Nullable Bundle bundle) {
        return uiPart(bundle, 1);
    }

    /** The panel's ui info (its ui, phase and config), as the panel caller hands it; null when none. */
    public static UiInfo getUiInfo(@Nullable Bundle bundle) {
        Object uiInfo = bundle == null ? null : bundle.getSerializable("extra_panel_uiinfo");
        return uiInfo instanceof UiInfo ? (UiInfo) uiInfo : null;
    }

    /** The product id of a panel opened for a product (no device), as the panel caller hands it. */
    public static String getProductId(@Nullable Bundle bundle) {
        return bundle == null ? null : bundle.getString("extra_panel_pid");
    }

    /** A part of the panel's ui ("id_version") of its ui info. */
    private static String uiPart(@Nullable Bundle bundle, int index) {
        Object uiInfo = bundle == null ? null : bundle.getSerializable("extra_panel_uiinfo");
        String ui = uiInfo instanceof UiInfo ? ((UiInfo) uiInfo).getUi() : null;
        if (TextUtils.isEmpty(ui)) {
            return null;
        }
        String[] parts = ui.split("_");
        return parts.length > index ? parts[index] : null;
    }
}

/*
 * Collects the values a device or group panel needs into one Android Bundle, the devInfo bundle
 * held in the bundle field. Callers fill it through setBaseLaunchOption, which copies a
 * DeviceBean's schema, data points, product and UI details, and through the single-key setters;
 * the subclasses add their own keys the same way. getBundle then wraps that bundle under "devInfo"
 * and adds time, app and timezone values at call time. The setters all write into the same bundle,
 * so a later call with the same key replaces the earlier value.
 */
package com.tuya.smart.panel.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.StandSchema;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BundleUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * 面板跳转参数类，包含设备型和群组型共用参数
 */
public class BaseLaunchOption {
    /**
     * Shared state for the setters here and in subclasses; keys written here end up nested under
     * "devInfo" by getBundle.
     */
    public Bundle bundle = new Bundle();

    /**
     * The wrapper is new on each call, but the extra values are written into the shared bundle, so
     * they are refreshed on every call and are also visible through getDevInfo afterwards. The
     * timestamp is read at this moment, so a bundle built now and used later carries the build
     * time.
     */
    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putBundle("devInfo", bundle);
        bundle.putDouble("t", TimeStampManager.instance().getCurrentTimeStamp());
        bundle.putString("appKey", FenriRaNetWork.mAppId);
        bundle.putString("timezoneId", ThingCommonUtil.getTimeZoneId());
        bundle.putString("panelCommonConfig", PreferencesUtil.getString("panel_common_config"));
        bundle.putString("bundleId", LauncherApplicationAgent.getInstance().getBundleId());
        return b;
    }

    /**
     * Returns the live bundle, not a copy; changes made through it show up in the next getBundle.
     */
    public Bundle getDevInfo() {
        return bundle;
    }

    /**
     * Turns each schema entry into a nested bundle under the same key, e.g. entry "1" becomes
     * schema/"1" holding id, code, name and the other fields. A null map gives an empty bundle.
     */
    public Bundle schemaToBundle(Map<String, SchemaBean> schemas) {
        Bundle schema = new Bundle();
        if (schemas != null) {
            for (Map.Entry<String, SchemaBean> entry : schemas.entrySet()) {
                String key = entry.getKey();
                SchemaBean schemaBean = entry.getValue();
                Bundle b = new Bundle();
                b.putString("id", schemaBean.getId());
                b.putString("code", schemaBean.getCode());
                b.putString("name", schemaBean.getName());
                b.putString("mode", schemaBean.getMode());
                b.putString("type", schemaBean.getType());
                b.putString("iconname", schemaBean.getIconname());
                b.putString("schemaType", schemaBean.getSchemaType());
                // passive is a nullable object; writing it only when set avoids unboxing null and
                // leaves the key absent rather than false.
                if (schemaBean.getPassive() != null) {
                    b.putBoolean("passive", schemaBean.getPassive());
                }
                b.putString("property", schemaBean.getProperty());
                b.putString("extContent", schemaBean.getExtContent());
                schema.putBundle(key, b);
            }
        }
        return schema;
    }

    /**
     * deviceBean must not be null, but its product bean may be. Without a product bean, capability
     * and bizAttribute stay unset, category is "" and standSchemaModel is an empty bundle, and no
     * UI keys are written.
     */
    public void setBaseLaunchOption(DeviceBean deviceBean) {
        bundle.putBundle("schema", schemaToBundle(deviceBean.getSchemaMap()));

        bundle.putBundle("dps", BundleUtil.mapToBundle(deviceBean.getDps()));
        bundle.putLong("attribute", deviceBean.getAttribute());
        if (deviceBean.getProductBean() != null) {
            bundle.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        // dpName is written only when it has at least one entry, so an empty map leaves the key
        // absent instead of storing an empty bundle.
        if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
            bundle.putBundle("dpName", BundleUtil.mapToBundle(deviceBean.getDpName()));
        }
        bundle.putString("devTimezoneId", deviceBean.getTimezoneId());
        bundle.putInt("ability", deviceBean.getAbility());
        bundle.putString("icon", deviceBean.getIconUrl());
        bundle.putString("devId", deviceBean.getDevId());
        bundle.putString("gwId", deviceBean.getDevId());
        bundle.putString("verSw", deviceBean.getVerSw());
        bundle.putBoolean("isShare", deviceBean.getIsShare());
        bundle.putString("bv", deviceBean.getBv());
        bundle.putString("uuid", deviceBean.getUuid());
        // Each panel config value is stored as a JSON string, see panelConfigToBundle.
        bundle.putBundle("panelConfig", panelConfigToBundle(deviceBean.getPanelConfig()));
        bundle.putDouble("activeTime", deviceBean.getTime());

        bundle.putDouble("devAttribute", deviceBean.getDevAttribute());

        bundle.putString("pcc", "");
        // A null or empty node id is stored as "" so the key always holds a string.
        bundle.putString("nodeId", TextUtils.isEmpty(deviceBean.getNodeId()) ? "" : deviceBean.getNodeId());
        bundle.putString("parentId", deviceBean.getMeshId());
        bundle.putString("category", deviceBean.getProductBean() != null ? deviceBean.getProductBean().getCategory() : "");
        // From here the product bean is read only when present, as for capability and category
        // above.
        bundle.putBundle("standSchemaModel", sSchemaToBundle(deviceBean.getProductBean() != null ? deviceBean.getProductBean().getsSchema() : null));
        setBaseUiInfo(deviceBean.getProductBean() != null ? deviceBean.getProductBean().getUiInfo() : null);

        // productId comes from the device itself, so it is set even when the product bean is null.
        setPid(deviceBean.getProductId());
        if (deviceBean.getProductBean() != null) {
            bundle.putLong("bizAttribute", deviceBean.getProductBean().getBizAttribute());
        }
    }

    /**
     * 设置是否为admin
     *
     * @param isAdmin
     */
    public void isAdmin(boolean isAdmin) {
        bundle.putBoolean("isAdmin", isAdmin);
    }


    /**
     * 设置是否local在线
     *
     * @param isOnline
     */
    public void isLocalOnline(boolean isOnline) {
        bundle.putBoolean("isLocalOnline", isOnline);
    }

    /**
     * 是否在线
     *
     * @param isOnline
     */
    public void isOnline(boolean isOnline) {
        bundle.putBoolean("isOnline", isOnline);
    }


    public void setIsTab(boolean isTab) {
        bundle.putBoolean("isTab", isTab);
    }

    /**
     * 设备控制权限
     *
     * @param code
     */
    public void setRole(int code) {
        bundle.putInt("role", code);
    }


    /**
     * @param name
     */
    public void setName(String name) {
        bundle.putString("name", name);
    }

    /**
     * 网络类型
     *
     * @param type
     */
    public void setNetworkType(String type) {
        bundle.putString("networkType", type);
    }

    public void setGroupId(long id) {
        // The id is stored as text, e.g. 42 becomes "42".
        bundle.putString("groupId", String.valueOf(id));
    }

    /**
     * 是否为虚拟设备
     *
     * @param isVDevice
     */
    public void isVDevice(boolean isVDevice) {
        bundle.putBoolean("isVDevice", isVDevice);
    }


    /**
     * 设置组织Id
     *
     * @param id
     */
    public void setHomeId(long id) {
        // Home and room ids are stored as doubles, not longs, e.g. 7 is read back with getDouble
        // as 7.0.
        bundle.putDouble("homeId", id);
    }

    public void setRoomId(long id) {
        bundle.putDouble("roomId", id);
    }
    /**
     * Every value is stored as a string: non-null values go through fastjson, so the number 5
     * becomes "5" and the text x becomes "\"x\"" with quotes, while null becomes "". A null map
     * gives an empty bundle.
     */
    public Bundle panelConfigToBundle(Map<String, Object> panelConfig) {
        Bundle panelConfigBundle = new Bundle();

        if (panelConfig != null) {
            Set<Map.Entry<String, Object>> entrys = panelConfig.entrySet();
            for (Map.Entry<String, Object> entry : entrys) {
                String key = entry.getKey();
                Object value = entry.getValue();
                panelConfigBundle.putString(key, value == null ? "" : JSON.toJSONString(value));
            }
        }
        return panelConfigBundle;
    }

    /**
     * Returns without writing when uiInfo or its ui text is missing, so ui, uiConfig, uiId and
     * uiPhase then keep whatever values they had.
     */
    public void setBaseUiInfo(UiInfo uiInfo) {
        if (uiInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(uiInfo.getUi())) {
            return;
        }


        bundle.putString("ui", uiInfo.getUi());
        bundle.putBundle("uiConfig", BundleUtil.mapToBundle(uiInfo.getUiConfig()));

        // uiId is the text before the first underscore, e.g. "abc_1.0" gives "abc"; a ui with no
        // underscore is used whole. The empty check above ensures split always gets some text.
        String uiId = uiInfo.getUi().split("_")[0];
        bundle.putString("uiId", uiId);
        bundle.putString("uiPhase", uiInfo.getPhase());
    }

    public void setPid(String pid) {
        bundle.putString("productId", pid);
    }

    /**
     * Converts the standard schema into a bundle with productCompatibled and two lists of bundles,
     * one per function entry and one per status entry. A null schema gives an empty bundle; a null
     * list leaves its key absent, while an empty list stores an empty one.
     */
    public Bundle sSchemaToBundle(StandSchema standSchema) {
        Bundle schemaBundle = new Bundle();
        if (standSchema != null) {
            schemaBundle.putBoolean("productCompatibled", standSchema.isProductCompatibled());
            List<StandSchema.FunctionSchemaListBean> functionSchemaList = standSchema.getFunctionSchemaList();
            if (functionSchemaList != null) {
                ArrayList<Bundle> functionBundleList = new ArrayList<>();
                for (StandSchema.FunctionSchemaListBean functionSchema : functionSchemaList) {
                    Bundle functionBundle = new Bundle();
                    functionBundle.putString("standardCode", functionSchema.getStandardCode());
                    functionBundle.putString("standardType", functionSchema.getStandardType());
                    functionBundle.putString("strategyCode", functionSchema.getStrategyCode());
                    functionBundle.putString("strategyValue", functionSchema.getStrategyValue());
                    functionBundleList.add(functionBundle);
                }
                schemaBundle.putParcelableArrayList("functionSchemaList", functionBundleList);
            }

            List<StandSchema.StatusSchemaListBean> statusSchemaList = standSchema.getStatusSchemaList();
            if (statusSchemaList != null) {
                ArrayList<Bundle> statusBundleList = new ArrayList<>();
                for (StandSchema.StatusSchemaListBean statusSchema : statusSchemaList) {
                    Bundle statusBundle = new Bundle();
                    statusBundle.putString("dpCode", statusSchema.getDpCode());
                    statusBundle.putString("standardType", statusSchema.getStandardType());
                    statusBundle.putString("strategyCode", statusSchema.getStrategyCode());
                    statusBundle.putString("strategyValue", statusSchema.getStrategyValue());
                    statusBundleList.add(statusBundle);
                }
                schemaBundle.putParcelableArrayList("statusSchemaList", statusBundleList);
            }
        }
        return schemaBundle;
    }
}

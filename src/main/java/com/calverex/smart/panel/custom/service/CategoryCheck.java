/*
 * Decides, when a device is clicked, whether to show one of two guide dialogs before the click
 * goes on. j first checks the product's config metas for a keep-alive entry. If the entry is
 * there, only the keep-alive guide is considered; otherwise the category permission guide is
 * considered when the feature flag is on. Each show method checks the foreground activity and the
 * stored preference again, then launches its dialog activity with a callback whose cancel path
 * hands the device to handleNext. A launched dialog makes the method return 0, and every skipped
 * case returns 2.
 */
package com.calverex.smart.panel.custom.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.HashMap;

public class CategoryCheck extends BaseClickDeal<DeviceBean> {
    /**
     * Read once at construction from the pack config key category_check_permission, with a boolean
     * resource passed as the default; it gates only the category guide, never the keep-alive
     * guide.
     */
    private final boolean permissionCheckEnabled;

    public CategoryCheck() {
        l(true);
        permissionCheckEnabled = PackConfig.getBoolean("category_check_permission",
                MicroContext.b().getResources().getBoolean(R.bool.a));
    }

    @Override
    public void i() {
        // 空实现
    }

    /**
     * Once a product has the keep-alive entry, the category guide is never reached for that
     * device, even after the keep-alive guide has been turned off for good.
     */
    @Override
    public int j(DeviceBean deviceBean) {
        if (hasKeepAliveConfig(deviceBean)) {
            // 保活配置生效，显示保活引导
            if (shouldShowKeepAliveGuide(deviceBean)) {
                return showKeepAliveDialog(deviceBean);
            }
            return 2;
        } else {
            if (permissionCheckEnabled) {
                if (shouldShowCategoryGuide(deviceBean)) {
                    return showCategoryPermissionDialog(deviceBean);
                }
            }
            return 2;
        }
    }

    /**
     * 保活引导弹窗
     * @param deviceBean 设备信息
     * @return 弹窗展示结果
     */
    @SuppressLint("RestrictedApi")
    private int showKeepAliveDialog(DeviceBean deviceBean) {
        // The dialog is an activity started from the foreground one, so with no live foreground
        // activity nothing is shown and 2 is returned, as in the no-guide case.
        Activity activity = ActivityStackUtil.getForegroundActivity();
        if (activity == null || activity.isFinishing()) {
            return 2;
        }

        if (deviceBean == null || deviceBean.getProductBean() == null) {
            return 2;
        }

        // The key is the device id with the suffix appended directly, so devId d1 gives
        // d1bluetooth_keep_alive_permission_guide_displayed; the dialog activity writes this same
        // key.
        Boolean displayed = PreferencesUtil.getBoolean(deviceBean.getDevId() + "bluetooth_keep_alive_permission_guide_displayed");
        if (null != displayed && displayed) {
            return 2; // 已不再提示
        }

        CategoryKeepAliveDialogActivity.launch(activity, deviceBean.getDevId(), new ICategoryCallback() {
            // Confirm does not call handleNext(deviceBean); only the cancel path does.
            @Override
            public void onConfirm() {
                // 点击确认：跳转到应用保活页面
                Bundle bundle = new Bundle();
                bundle.putString("action", "gotoPermission");
                bundle.putString("deviceId", deviceBean.getDevId());
                UrlRouter.open(activity, "fenriRa://KeepAliveAppAction", bundle);
            }

            @Override
            public void onCancel() {
                // 点击取消：继续处理点击事件
                handleNext(deviceBean);
            }
        });
        // Returns 0 right after launching; the click continues later only through onCancel.
        return 0;
    }

    /**
     * 权限引导弹窗
     * @param deviceBean 设备信息
     * @return 弹窗展示结果
     */
    private int showCategoryPermissionDialog(DeviceBean deviceBean) {
        Activity activity = ActivityStackUtil.getForegroundActivity();
        if (activity == null || activity.isFinishing()) {
            return 2;
        }

        if (deviceBean == null || deviceBean.getProductBean() == null) {
            return 2;
        }

        // The key uses the product bean's category, the same string handed to the dialog, which
        // writes it back in the same form; category lamp gives lamp_permission_guide_displayed.
        String category = deviceBean.getProductBean().getCategory();
        Boolean displayed = PreferencesUtil.getBoolean(category + "_permission_guide_displayed");
        if (null != displayed && displayed) {
            return 2; // 已不再提示
        }

        CategoryPermissionDialogActivity.launch(activity, category, new ICategoryCallback() {
            @Override
            public void onConfirm() {
                // Confirming opens the guide page instead of passing the click on.
                openGuideWebPage(deviceBean);
            }

            @Override
            public void onCancel() {
                handleNext(deviceBean);
            }
        });
        return 0;
    }

    /**
     * 打开引导页
     * @param deviceBean 设备信息
     */
    private void openGuideWebPage(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        // The device id is appended to the configured auth URL as a query string; device d1 gives
        // the auth URL followed by ?deviceId=d1.
        bundle.putString("Uri", ConfigParser.getAuthUrl() + "?deviceId=" + deviceBean.getDevId());
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.b(), "thingweb", bundle));
    }

    /**
     * 通过产品配置判断是否有保活配置
     * @param deviceBean 设备信息
     * @return 返回是否有保活配置
     */
    private boolean hasKeepAliveConfig(@NonNull DeviceBean deviceBean) {
        // Looks up the product ref by the device's product id. Only the presence of the
        // blueTooth_keep_alive key counts, so the key with any value, even null, returns true.
        HashMap<String, ProductRefBean> deviceMap = BusinessInjectManager.c().b().getProductRefList();
        if (deviceMap == null || deviceMap.isEmpty() || deviceBean == null) {
            return false;
        }
        ProductRefBean bean = deviceMap.get(deviceBean.getProductId());
        if (bean == null || bean.getConfigMetas() == null) {
            return false;
        }

        if (bean.getConfigMetas().containsKey("blueTooth_keep_alive")) {
            Object value = bean.getConfigMetas().get("blueTooth_keep_alive");
            String logVal = value != null ? value.toString() : "null";
            String.format("key: %S, value: %S", "blueTooth_keep_alive", logVal);
            return true;
        }

        return false;
    }

    /**
     * 是否显示保活引导弹窗（devId）
     * @param deviceBean 设备信息
     * @return 是否显示
     */
    private boolean shouldShowKeepAliveGuide(DeviceBean deviceBean) {
        // Reads the same per-device key that showKeepAliveDialog checks again before it launches.
        Boolean displayed = PreferencesUtil.getBoolean(deviceBean.getDevId() + "bluetooth_keep_alive_permission_guide_displayed");
        if (displayed != null) {
            return !displayed;
        } else {
            return false;
        }
    }

    /**
     * 是否显示权限引导弹窗（category）
     * @param deviceBean 设备信息
     * @return 是否显示
     */
    private boolean shouldShowCategoryGuide(DeviceBean deviceBean) {
        Boolean displayed = PreferencesUtil.getBoolean(deviceBean.getCategory() + "_permission_guide_displayed");
        if (displayed != null && displayed) {
            return false;
        }

        // An auth URL must also be configured, since openGuideWebPage builds the page link from
        // it.
        return deviceBean.getProductBean() != null
                && ConfigParser.isAuthCategory(deviceBean.getProductBean().getCategory())
                && !TextUtils.isEmpty(ConfigParser.getAuthUrl());
    }
}

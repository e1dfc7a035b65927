package com.calverex.smart.panel.base.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

/**
 * The panels' helpers: a group seen as a device (its id as the device id, its data points,
 * product and name; always online), the phone's network type, and the device's help page.
 */
public final class PanelUtils {

    private PanelUtils() {
    }

    public static DeviceBean getDeviceBeanByGroup(GroupBean groupBean) {
        return b(groupBean);
    }

    /** The group as a new device bean. */
    public static DeviceBean b(GroupBean groupBean) {
        return fillDeviceBeanByGroup(groupBean, new DeviceBean());
    }

    /** Fills the given device bean from the group and returns it; null for no group. */
    public static DeviceBean fillDeviceBeanByGroup(GroupBean groupBean, DeviceBean deviceBean) {
        if (groupBean == null) {
            return null;
        }
        ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        deviceBean.setDevId(String.valueOf(groupBean.getId()));
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setProductBean(productBean);
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        if (productBean != null) {
            deviceBean.setPanelConfig(productBean.getPanelConfig());
        }
        return deviceBean;
    }

    /** The phone's network type ("wifi", "gprs" ...), as the panels report it. */
    public static String getNetworkType() {
        return NetworkUtil.getNetworkType(MicroContext.getApplication());
    }

    /** Opens the help centre on the device's questions, titled with its name. */
    public static void openHelpAndFeedback(Context context, String devId, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("hdId", devId);
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title", name);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(bundle));
    }
}

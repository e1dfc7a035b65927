/*
 * Creates one React Native panel presenter per panel id, chooses its class by the config's panel
 * type, and caches it. The presenter and the last panel id sit in static fields, so repeated calls
 * with the same panel id return the same instance until clearPresenter resets both. For type 2,
 * when the device id equals the group id, a device is picked from the group, preferring an online
 * one.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.panel.base.presenter.RNDevicePanelPresenter;
import com.calverex.smart.panel.base.presenter.RNGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.presenter.v2.RNMeshDevicePanelPresenter;
import com.calverex.smart.panel.base.presenter.v2.group.RNMeshGroupPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public class PanelManagerPresenterFactory {

    /**
     * The one cached presenter shared by all callers; it is replaced only when a different panel
     * id is requested.
     */
    private static RNPanelPresenter presenter;

    /**
     * -1 marks that no panel has been cached yet.
     */
    private static long lastPanelId = -1;

    /**
     * Drops the cached presenter and resets lastPanelId, so a later call with the same panel id
     * builds a new presenter.
     */
    public static void clearPresenter() {
        if (null != presenter) {
            presenter = null;
        }
        lastPanelId = -1;
    }

    /**
     * 从一个设备集合中，遍历查找，选取在线的设备
     * 如果所有设备都不在线，就返回一个设备
     *
     * @param devs 设备集合
     * @return 一个设备
     */
    private static DeviceBean pickOnlineDevice(List<DeviceBean> devs) {
        DeviceBean dev = null;
        // Null entries are skipped, so an empty list or an all-null list yields null. Example:
        // [offline A, null, online B, offline C] returns B; [offline A, offline C] returns C.
        for (DeviceBean d : devs) {
            if (null == d) {
                continue;
            }
            dev = d;
            //如果当前设备在线就直接退出循环,如果都不在线就返回集合中的最后一个
            if (dev.getIsOnline()) {
                break;
            }
        }
        return dev;
    }

    /**
     * getPanelPresenter
     *
     * @param params   panel config
     * @param activity activity
     * @return PanelPresenter presenter
     */
    public static RNPanelPresenter getPanelPresenter(PanelConfig params, Activity activity) {

        L.i("Panel-no-callback", "PanelManagerPresenterFactory getPanelPresenter => {newPanelSwitch():"
                + FenriRaNetWork.getNewPanelSwitch() + ",panelType:" + params.getPanelType() + "}");

        // The presenter is rebuilt only when the panel id changes. A call with the same id but a
        // different type or device id still gets the old presenter.
        if (lastPanelId != params.getPanelId()) {
            lastPanelId = params.getPanelId();
            // Type 1 gives a mesh device presenter, 2 a mesh group presenter, 3 a plain group
            // presenter, and 0 or any other value a device presenter that also receives the extra
            // params.
            switch (params.getPanelType()) {
                case 1:
                    presenter = new RNMeshDevicePanelPresenter(activity, params.getDevId());
                    break;
                case 2:
                    // The numeric group id is compared as a string, so group id 123 matches device
                    // id "123".
                    if (TextUtils.equals(String.valueOf(params.getGroupId()), params.getDevId())) {
                        //设备 id 即群组 id 时，选取群组中的设备
                        GroupBean groupBean = InnerDeviceCoreProxy.f(params.getGroupId());
                        DeviceBean deviceBean = null;
                        if (null != groupBean) {
                            deviceBean = pickOnlineDevice(groupBean.getDeviceBeans());
                        }
                        // Falls back to the configured device id when the group is not found or
                        // has no non-null device.
                        if (null != deviceBean) {
                            presenter = new RNMeshGroupPanelPresenter(activity, params.getGroupId(), deviceBean.devId);
                        } else {
                            presenter = new RNMeshGroupPanelPresenter(activity, params.getGroupId(), params.getDevId());
                        }
                    } else {
                        presenter = new RNMeshGroupPanelPresenter(activity, params.getGroupId(), params.getDevId());
                    }
                    break;
                case 3:
                    presenter = new RNGroupPanelPresenter(activity, params.getGroupId(), params.getDevId());
                    break;
                case 0:
                default:
                    presenter = new RNDevicePanelPresenter(activity, params.getDevId(), params.getExtraParams());
                    break;
            }
        }

        return presenter;
    }
}

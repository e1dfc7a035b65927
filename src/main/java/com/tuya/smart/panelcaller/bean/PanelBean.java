/*
 * Pairs a DeviceBean with optional panel UI data that is copied from a PanelUiBean at
 * construction. The fields have no setters, so they are read-only afterwards.
 */
package com.tuya.smart.panelcaller.bean;

import com.calverex.smart.panelcaller.bean.PanelUiBean;
import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

public class PanelBean {
    private UiInfo mUiInfo;
    private DeviceBean mDeviceBean;
    private boolean isExtraPanelUi;
    private long i18nTime;
    private String pid;
    private String pidVer;

    public PanelBean(DeviceBean deviceBean, PanelUiBean panelUiBean) {
        mDeviceBean = deviceBean;
        // True exactly when a PanelUiBean was supplied; otherwise the UI fields stay null or zero.
        isExtraPanelUi = panelUiBean != null;
        if (panelUiBean != null) {
            mUiInfo = panelUiBean.getUiInfo();
            i18nTime = panelUiBean.getI18nTime();
            pid = panelUiBean.getPid();
            pidVer = panelUiBean.getPidVer();
        }
    }

    public boolean deformPanelUiParams() {
        // True only when extra UI data was supplied but its UiInfo is null or its pid is null or
        // empty. Example: a PanelUiBean with a UiInfo and a null pid gives true, while a null
        // PanelUiBean gives false.
        return isExtraPanelUi && (mUiInfo == null || TextUtils.isEmpty(pid));
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public String getPidVer() {
        return pidVer;
    }

    public UiInfo getUiInfo() {
        return mUiInfo;
    }

    public boolean isExtraPanelUi() {
        return isExtraPanelUi;
    }


}

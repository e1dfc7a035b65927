package com.calverex.smart.ipc.camera.multi.camera.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * One camera of the multi-camera screen: its device, the page that shows it, and whether its
 * connection is kept when the screen is left.
 */
public class MultiCameraBean {
    private DeviceBean deviceBean;
    private int pageIndex;
    private boolean exitKeepConnect;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isExitKeepConnect() {
        return exitKeepConnect;
    }

    public void setExitKeepConnect(boolean exitKeepConnect) {
        this.exitKeepConnect = exitKeepConnect;
    }
}

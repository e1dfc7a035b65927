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
    /** The round of page changes in which this camera stays shown (kept from release); see autoSetNoReleaseIndex. */
    private int noReleaseIndex;
    private static int currentNoReleaseIndex;

    /** Starts a new round of page changes and gives its index. */
    public static synchronized int autoSetNoReleaseIndex() {
        return ++currentNoReleaseIndex;
    }

    public void setNoReleaseIndex(int noReleaseIndex) {
        this.noReleaseIndex = noReleaseIndex;
    }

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

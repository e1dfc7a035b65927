/*
 * Extends the SDK room bean with an IPC count, which is 0 until set.
 */
package com.tuya.smart.homepage.bean;

import com.calverex.smart.home.sdk.bean.RoomBean;

/**
 * 房间的数据DTO
 */

public class RoomBeanWrapper extends RoomBean {
    private int ipcCount;

    public int getIpcCount() {
        return ipcCount;
    }

    public void setIpcCount(int ipcCount) {
        this.ipcCount = ipcCount;
    }
}

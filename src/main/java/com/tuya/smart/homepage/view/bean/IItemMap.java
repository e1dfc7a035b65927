package com.tuya.smart.homepage.view.bean;

/**
 * 用于控制不同的 style 显示下相应的格式
 * Now, only control room-info and status-tip
 */
public interface IItemMap {

    /**
     * Each method gives the display format for the current style.
     */
    boolean showRoomInfo();

    boolean isStrongTipBg();

    String getStatusTipBgColor();

    String getStatusTipColor();

}

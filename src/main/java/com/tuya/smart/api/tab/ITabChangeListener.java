package com.tuya.smart.api.tab;

/*
 * @描述 tab 变化回调
 */
public interface ITabChangeListener {
    /*
     *  重新回到可见tab
     * */
    void onTabShow();
    /*
     *  tab 变为不可见
     * */
    void onTabHide();
}

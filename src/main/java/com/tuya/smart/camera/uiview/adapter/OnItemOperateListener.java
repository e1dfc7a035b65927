/*
 * Callback through which setting-list rows report user actions, each identified by the item's id
 * string: taps, switch and check toggles, third-party item taps and progress changes.
 */
package com.tuya.smart.camera.uiview.adapter;

public interface OnItemOperateListener {

    /**
     * 点击列表项
     *
     */
    void onClick(String key);

    /**
     * 切换
     *
     */
    void onSwitched(String key, boolean isChecked);

    /**
     * 选中状态切换
     *
     */
    void onChecked(String key, boolean isChecked);

    /**
     * 第三方支持项点击
     */
    void onThirdSupportClick(String key);

    /**
     * 进度改变
     */
    void onProgressChanged(String key, int progress);


}

/*
 * Events PodsServiceExecutor sends, off the SDK callback thread, when home devices are added,
 * removed or updated, or the home changes.
 */
package com.calverex.smart.pods.tts;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingTtsListener {

    /**
     * 删除设备
     */
    void onDeviceRemoved(String devId);

    /**
     * 添加设备
     */
    void onDeviceAdded(String devId);

    /**
     * 设备信息更新
     */
    void onDeviceInfoUpdated();

    /**
     * 家庭变更
     */
    void onHomeChanged(HomeBean homeBean);

}

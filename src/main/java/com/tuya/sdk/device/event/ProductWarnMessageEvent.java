package com.tuya.sdk.device.event;

import unnamed.dat;

/**
 * 产品相关的通知消息，回调
 */
public interface ProductWarnMessageEvent {
    /**
     * 消息进入主线程回调
     *
     * @param warnMsg 推送数据模型：
     *                {@link dat}
     */
    void onEventMainThread(dat warnMsg);
}

/*
 * Callback for PushCenterBean events; MessageReceiver implements it and registers itself on the
 * event bus.
 */
package com.tuya.smart.pushcenter.parser;

import com.calverex.smart.pushcenter.bean.PushCenterBean;

/**
 * 推送数据订阅回调事件
 *
 */
public interface PushDataEvent {
    void onEventMainThread(PushCenterBean bean);
}

/*
 * Callback for the PushAlarmGroupBean event, which carries no data.
 */
package com.tuya.smart.pushcenter.event;

import com.tuya.smart.pushcenter.bean.PushAlarmGroupBean;

/**
 * 收到外部消息的事件回调
 *
 */

public interface IAlarmsReceiveEvent {

    public void onEventMainThread(PushAlarmGroupBean bean);
}

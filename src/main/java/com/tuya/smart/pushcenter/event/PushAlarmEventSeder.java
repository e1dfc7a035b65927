/*
 * Sends a new, empty PushAlarmGroupBean through BaseEventSender.send, so receivers get the event
 * itself and no data.
 */
package com.tuya.smart.pushcenter.event;

import com.calverex.smart.android.base.event.BaseEventSender;
import com.tuya.smart.pushcenter.bean.PushAlarmGroupBean;

/**
 * 发送推送报警事件
 *
 */

public class PushAlarmEventSeder extends BaseEventSender {

    public static void sendPushAlarmBean() {
        PushAlarmGroupBean bean = new PushAlarmGroupBean();
        send(bean);
    }

}

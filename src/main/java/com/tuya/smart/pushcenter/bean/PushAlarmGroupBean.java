/*
 * Empty event object with no data, which PushAlarmEventSeder sends as a new instance.
 */
package com.tuya.smart.pushcenter.bean;

/**
 * 收到外部消息的触发事件
 *
 */

public class PushAlarmGroupBean {

    public PushAlarmGroupBean() {
    }
}

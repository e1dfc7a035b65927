/*
 * Contract for reporting APM events, native log lines and full-link trace logs; implementations
 * decide where they go.
 */
package com.tuya.smart.camera.toolkit.api;

public interface IStatEvent {
    //上报APM事件接口
    void sendAPMLog(String tag, String content);

    //上报native log接口
    void sendNativeLog(String log);

    //发送全链路log
    void sendFullLinkLog(String machName, String traceid, Object objData, String tag, String content, long time);

}

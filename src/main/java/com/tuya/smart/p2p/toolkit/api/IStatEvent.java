/*
 * Receives statistics and log events: APM mark/value pairs, full-link traces, IPC extra-data maps
 * and native log strings.
 */
package com.tuya.smart.p2p.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    void sendAPMLog(String mark, String value);

    void sendFullLinkLog(String mark, String store, Object object, String traceId, String message, long something);

    void sendIPCExtraDataLog(Map<String, Object> map);

    void sendNativeLog(String something);
}

package com.calverex.smart.sdk.api;

import java.util.List;
import java.util.Map;

/**
 * Folds the log entries buffered under one event into the records that are sent.
 */
public interface ITemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventId, String eventType, List<Map<String, Object>> list);
}

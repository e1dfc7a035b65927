package com.tuya.smart.statsdkapi.callback;

import java.util.List;
import java.util.Map;

public interface TemporaryCallBack {

    /**
     * @param eventName 事件名称
     * @param event     事件类型
     * @param list      字段列表
     */
    List<Map<String, Object>> onHandler(String eventName, String event, List<Map<String, Object>> list);
}

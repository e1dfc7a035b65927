/*
 * Data holder for two lists of DetectEventBean; its setters store the caller's list references
 * without copying, so later changes to those lists show through the getters.
 */
package com.calverex.smart.ipc.panel.api.storage.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DetectConfigBean {

    /**
     * 当前设备支持的所有ai事件
     */
    private List<DetectEventBean> eventConfigs;

    private boolean hasAIEventConfig;

    /**
     * 当前制定时间城支持的所有ai事件
     */
    private List<DetectEventBean> hasEventItemList;

    public List<DetectEventBean> getEventConfigs() {
        return eventConfigs;
    }

    public List<DetectEventBean> getHasEventItemList() {
        return hasEventItemList;
    }

    public void setEventConfigs(List<DetectEventBean> list) {
        this.eventConfigs = list;
    }

    public void setHasEventItemList(List<DetectEventBean> hasEventItemList) {
        this.hasEventItemList = hasEventItemList;
    }
}

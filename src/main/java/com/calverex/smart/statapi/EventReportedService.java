package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

/**
 * 事件上报服务
 */
public abstract class EventReportedService extends MicroService {

    /**
     * 上报事件
     *
     * @param eventTime 事件时间
     */
    public abstract void reportTimedEvent(String reservedParam0, long eventTime);

}

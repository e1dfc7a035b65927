package com.calverex.smart.efficiency.translation.api.bean;

/**
 * One recognised and translated stretch of a translation record.
 */
public class TranslateRealTimeResultBean {
    public String requestId;
    public String recordId;
    public Integer channel;
    public String text;
    public String asr;
    public Long asrId;
    public Long beginTime;
    public Long endTime;
    public Long translateId;
}

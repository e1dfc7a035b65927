package com.calverex.smart.efficiency.translation.api.bean;

/**
 * A live status change of one recognition stretch of a translation: its phase and status, the text
 * so far, or the error that stopped it.
 */
public class RealTimeStatusUpdateBean {
    public String contextId;
    public String requestId;
    public String recordId;
    public Integer channel;
    public Integer status;
    public String text;
    public Integer phase;
    public Integer errorCode;
    public String errorMessage;
    public Long asrId;
}

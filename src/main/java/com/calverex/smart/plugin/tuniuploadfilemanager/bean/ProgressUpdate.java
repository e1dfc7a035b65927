package com.calverex.smart.plugin.tuniuploadfilemanager.bean;

/**
 * How far an upload has come: the percentage and the bytes sent of those to send.
 */
public class ProgressUpdate {
    public String requestId;
    public float progress;
    public long totalBytesSent;
    public long totalBytesExpectedToSend;
}

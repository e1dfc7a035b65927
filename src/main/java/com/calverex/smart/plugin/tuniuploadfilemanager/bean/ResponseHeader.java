package com.calverex.smart.plugin.tuniuploadfilemanager.bean;

import java.util.Map;

/**
 * An upload answer's headers, sent to the mini app that listens for them.
 */
public class ResponseHeader {
    public String requestId;
    public Map<String, String> header;
}

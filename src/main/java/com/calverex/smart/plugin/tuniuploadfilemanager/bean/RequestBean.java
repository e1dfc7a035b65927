package com.calverex.smart.plugin.tuniuploadfilemanager.bean;

/**
 * Names an upload task by the id the mini app gave it.
 */
public class RequestBean {
    public String requestId;
}

package com.calverex.smart.plugin.tuniuploadfilemanager.bean;

/**
 * The server's answer to an upload: its body as text and its status code.
 */
public class UpLoadResult {
    public String data;
    public int statusCode;
}

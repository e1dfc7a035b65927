package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A file to read, as base64, utf8 or ascii, from position (bytes, default 0) for length bytes (default to its end).
 */
public class FileReadFileReqBean {
    public String filePath;
    public String encoding = "utf8";
    public Integer position;
    public Integer length;
}

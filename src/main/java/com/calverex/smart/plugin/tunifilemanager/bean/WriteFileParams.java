package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * Data to write over a file, in base64, utf8 (the default) or ascii.
 */
public class WriteFileParams {
    public String filePath;
    public String data;
    public String encoding = "utf8";
}

package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A saved file to remove.
 */
public class RemoveFileParams {
    public String filePath;
}

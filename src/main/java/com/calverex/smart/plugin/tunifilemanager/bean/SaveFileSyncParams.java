package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A temporary file to save at filePath (a relative path is taken in the temporary folder); fileId tells one save from another.
 */
public class SaveFileSyncParams {
    public String tempFilePath;
    public String filePath;
    public String fileId;
}

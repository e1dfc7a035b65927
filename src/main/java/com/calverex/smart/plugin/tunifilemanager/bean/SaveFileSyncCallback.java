package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * Where a file was saved.
 */
public class SaveFileSyncCallback {
    public String savedFilePath;
}

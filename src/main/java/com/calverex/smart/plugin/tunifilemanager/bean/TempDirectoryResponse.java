package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * The mini app's temporary folder.
 */
public class TempDirectoryResponse {
    public String tempDirectory;
}

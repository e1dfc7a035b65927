package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * The log file written, when the call named its folder.
 */
public class LogFileRes {
    public String filePath;
}

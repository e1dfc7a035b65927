package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A line for a mini app's log: its resource id names the file (in logDir, or the app's log folder); append adds to it.
 */
public class LogFileParams {
    public String resId;
    public String logDir;
    public String data;
    public boolean append = true;
}

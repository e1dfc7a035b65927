package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A path whose existence is asked.
 */
public class AccessFileParams {
    public String path;
}

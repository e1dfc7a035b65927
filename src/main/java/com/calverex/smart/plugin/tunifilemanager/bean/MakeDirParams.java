package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A folder to make; recursive makes its missing parents too.
 */
public class MakeDirParams {
    public String dirPath;
    public boolean recursive;
}

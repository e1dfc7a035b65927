package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A folder to remove; recursive removes what it holds too.
 */
public class RemoveDirParams {
    public String dirPath;
    public boolean recursive;
}

package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A file's or folder's path, size (bytes), last change (ms) and kind.
 */
public class FileStats {
    public String path;
    public long size;
    public long lastModifiedTime;
    public boolean isDirectory;
    public boolean isFile;
}

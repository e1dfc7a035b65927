package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A file's size (bytes) and its digest as hex.
 */
public class FileInfoRes {
    public long size;
    public String digest;
}

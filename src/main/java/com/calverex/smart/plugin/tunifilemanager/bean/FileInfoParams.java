package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A file and the digest asked of it: md5 (the default), sha1 or sha256.
 */
public class FileInfoParams {
    public String filePath;
    public String digestAlgorithm;
}

package com.calverex.smart.rnplugin.trctblefilepushmanager;

/** One progress report of a file pushed to a BLE device: its device, the file's id, identifier and version, and the percent sent. */
public class FilePushProgressModel {
    public int progress;
    public int fileId;
    public String fileIdentifier;
    public int fileVersion;
    public String devId;
}

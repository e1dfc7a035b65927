package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The end of an upload task: the files sent and the files that failed, with the task's session and extra data. */
public class UploadCompleteEvent {
    public String taskId;
    public List<String> uploaded;
    public List<String> failed;
    public String sid;
    public String prefix;
    public Object extData;
}

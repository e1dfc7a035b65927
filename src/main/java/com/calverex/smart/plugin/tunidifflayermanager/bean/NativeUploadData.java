package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/**
 * What a native view sends up to its mini app, passed on as it is: the view's page and id, the
 * event's name and its data.
 */
public class NativeUploadData {
    public String pageId;
    public String nativeViewId;
    public String eventName;
    public Map<String, ?> data;
}

package com.calverex.smart.plugin.tuniuploadfilemanager.bean;

import java.util.Map;

/**
 * A mini app's upload: the local file, the address it goes to (POST as a form, or PUT as the
 * body), the form field's name, extra headers and form fields, the timeout in milliseconds and the
 * task's id.
 */
public class UpLoadBean {
    public String url;
    public String filePath;
    public String name;
    public Map<String, String> header;
    public Map<String, String> formData;
    public Long timeout;
    public String requestId;
    public String method;
}

package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/**
 * A mini app's call to one of its native views: the view (id, type), its page, the API and its
 * parameters.
 */
public class NativeParams {
    public String apiName;
    public String pageId;
    public String id;
    public String type;
    public Map<String, String> params;
}

package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

import java.util.Map;

/**
 * A mini app's call to a native view on its page: the view (id, type), its page, the view's API
 * and that API's parameters.
 */
public class InvokeParams {
    public String apiName;
    public String pageId;
    public String id;
    public String type;
    public Map<String, String> params;
}

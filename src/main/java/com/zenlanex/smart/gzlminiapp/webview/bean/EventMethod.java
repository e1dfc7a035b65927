package com.zenlanex.smart.gzlminiapp.webview.bean;

import java.util.Map;

/** An event for the web view held back until the service has loaded. */
public class EventMethod {
    public String event;
    public String eventName;
    public Map<String, ?> params;
}

package com.calverex.android.universal.base.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A report of the plug-in API layer: its type, the mini-app (app key) and the container (context
 * key) that it concerns, and what each kind adds.
 */
public abstract class TUNIReportBean {
    private final String reportType;
    private final String appKey;
    private final String contextKey;

    protected TUNIReportBean(String reportType, String appKey, String contextKey) {
        this.reportType = reportType;
        this.appKey = appKey;
        this.contextKey = contextKey;
    }

    public String getReportType() {
        return reportType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getContextKey() {
        return contextKey;
    }

    /** The report's values by name: appKey and contextKey, then those of its kind. */
    public Map<String, Object> convertParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("contextKey", contextKey);
        addParams(params);
        return params;
    }

    protected abstract void addParams(Map<String, Object> params);
}

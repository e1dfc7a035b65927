/*
 * A lifecycle report carries only the base appKey and contextKey and adds no values of its own.
 */
package com.calverex.android.universal.base.bean;

import java.util.Map;

/** A change of a container's lifecycle. */
public class TUNILifecycleReportBean extends TUNIReportBean {

    public TUNILifecycleReportBean(String appKey, String contextKey) {
        super("lifecycle", appKey, contextKey);
    }

    @Override
    protected void addParams(Map<String, Object> params) {
    }
}
